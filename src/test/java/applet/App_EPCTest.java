/*
 * Drives the App_EPC applet end to end: consultar starts it through AppletViewer, types an EPC
 * into its first text field and clicks its first button, then each test reads the result and info
 * text areas. System.out is swapped for a buffer only while the query runs, because the stub
 * reports an opened page by printing it.
 */
package applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

// Needs dnsmasq running with dns/dnsmasq.conf and a display (xvfb-run).
public class App_EPCTest {

	/** The first component of the given type, depth first in the order it was added. */
	static <T> T first(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			if (c instanceof Container) {
				T found = first((Container) c, type);
				if (found != null) return found;
			}
		}
		// A null result means no match at any depth; callers dereference it at once, so a missing
		// field or button fails as a NullPointerException.
		return null;
	}

	static App_EPC consultar(String epc) throws Exception {
		App_EPC applet = (App_EPC) AppletViewer.start("applet.App_EPC");
		first(applet, JTextField.class).setText(epc);
		// doClick runs the button's listeners on this thread before returning, so the text areas
		// are already filled when consultar returns.
		first(applet, JButton.class).doClick();
		return applet;
	}

	@Test
	public void consultarShowsTheLinkOfTheNaptrRecordAndOpensIt() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		App_EPC applet;
		try {
			applet = consultar("urn:epc:id:sgtin:111.222.333");
		} finally {
			// Restored in finally so that a failing query does not leave later tests printing into
			// the buffer.
			System.setOut(out);
		}
		assertEquals("http://localhost:8080/produto?codigo=333", applet.tA_resul.getText());
		assertEquals("Query NAPTR:222.111.sgtin.id.epc-lookup.example.\n", applet.tA_info.getText());
		// Seeing the link followed by the target _blank in the stub's showDocument line is how
		// this test observes the page being opened.
		assertTrue(printed.toString("UTF-8").contains("http://localhost:8080/produto?codigo=333 _blank"));
	}

	@Test
	public void consultarWithoutRecordSaysSo() throws Exception {
		App_EPC applet = consultar("urn:epc:id:sgtin:999.999.1");
		assertEquals("Não existe informação para EPC inserido\n", applet.tA_resul.getText());
	}

	@Test
	public void epcWithoutItsDottedFieldShowsEpcErradoInMensagens() throws Exception {
		App_EPC applet = consultar("urn:epc:id:sgtin");
		assertTrue(applet.tA_info.getText().startsWith("EPC errado!"));
	}
}
