// Stand-in for the browser's applet host (Java plug-in or appletviewer), gone from JDK 17: it creates the
// applet, gives it a stub and a context, calls init() and start() and shows it in a window. showDocument
// prints the URL and the target where a browser would open the page; the other members do nothing.
package applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;

public class AppletViewer implements AppletStub, AppletContext {

	public static void main(String[] args) throws Exception {
		JFrame frame = new JFrame(args[0]);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(start(args[0]));
		frame.setSize(640, 480);
		frame.setVisible(true);
	}

	/** Creates the applet named className, gives it its stub and calls init() and start(). */
	public static Applet start(String className) throws Exception {
		Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		applet.setStub(new AppletViewer());
		applet.init();
		applet.start();
		return applet;
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + url + " " + target);
	}

	public AppletContext getAppletContext() { return this; }
	public boolean isActive() { return false; }
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	public String getParameter(String name) { return null; }
	public void appletResize(int width, int height) { }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return null; }
	public void showDocument(URL url) { }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
