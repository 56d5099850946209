package applet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

// Needs dnsmasq running with dns/dnsmasq.conf and a display (xvfb-run).
public class EPC_AppletTest {

	@Test
	public void getMxTargetsListsTheDomainsMxTargetsOrVazio() {
		EPC_Applet applet = new EPC_Applet();
		assertEquals(Arrays.asList("mail1.hospital.example.", "mail2.hospital.example."),
				applet.getMxTargets("hospital.example"));
		assertEquals(Arrays.asList("vazio"), applet.getMxTargets("nomx.hospital.example"));
	}
}
