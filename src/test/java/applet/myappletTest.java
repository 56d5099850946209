/*
 * Checks that init, run through AppletViewer, adds the tx text area directly to the applet's
 * content pane.
 */
package applet;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class myappletTest {

	@Test
	public void initAddsTheTextArea() throws Exception {
		myapplet applet = (myapplet) AppletViewer.start("applet.myapplet");
		assertSame(applet.getContentPane(), applet.tx.getParent());
	}
}
