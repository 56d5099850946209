/*
 * Shows one AWT text area, sized 100 by 200, on initialization.
 */
package applet;

import java.awt.TextArea;

import javax.swing.JApplet;

public class myapplet extends JApplet{

	TextArea tx;
	public void init(){
		tx = new TextArea();
		tx.setSize(100, 200);
		add(tx);
	}
}
