/*
 * Tests EPC_Applet in two ways: one test runs it through AppletViewer with a colon-separated EPC
 * and checks that its text area shows the query name and then the NAPTR regexp; the other calls
 * getMxTargets on a new instance without init, for a domain with MX records and for one without.
 */
package applet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

// Needs dnsmasq running with dns/dnsmasq.conf and a display (xvfb-run).
public class EPC_AppletTest {

	@Test
	public void medicoConsultarAppendsTheQueryAndTheFixedNamesRegexp() throws Exception {
		EPC_Applet applet = (EPC_Applet) AppletViewer.start("applet.EPC_Applet");
		App_EPCTest.first(applet, JTextField.class).setText("a:b:c:111.222.333");
		App_EPCTest.first(applet, JButton.class).doClick();
		assertEquals("222.111.sgtin.id.epc-lookup.example.\n!^.*$!http://localhost:8080/medico!",
				App_EPCTest.first(applet, JTextArea.class).getText());
	}

	@Test
	public void getMxTargetsListsTheDomainsMxTargetsOrVazio() {
		EPC_Applet applet = new EPC_Applet();
		assertEquals(Arrays.asList("mail1.hospital.example.", "mail2.hospital.example."),
				applet.getMxTargets("hospital.example"));
		assertEquals(Arrays.asList("vazio"), applet.getMxTargets("nomx.hospital.example"));
	}
}
