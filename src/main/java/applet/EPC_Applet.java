/*
 * Applet with three tabs, Medico, Paciente and Medicamento, each holding an EPC input field and a
 * Consultar button, all built in the constructor at absolute positions. Only the Medico button has
 * a listener. It converts the input into a NAPTR query name with EPCparaQuery, then appends that
 * name and the result of teste to the tab's text area. teste, Query_link and getMxTargets each run
 * a dnsjava Lookup and turn its records into strings or a list. They use the marker vazio or null
 * when the lookup yields nothing.
 */
package applet;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.MXRecord;
import org.xbill.DNS.NAPTRRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public class EPC_Applet extends JApplet {
	private JTextField tF_EPCMed;
	private JTextField tF_EPCPaci;
	private JTextField tF_LinkPaci;
	private JTextField tF_EPCMedica;
	private JTextField tF_LinkMedica;
	
	public EPC_Applet() {
		// The content pane and each tab panel use null layouts, so components depend on their
		// setBounds coordinates.
		getContentPane().setLayout(null);

		getContentPane().setBounds(600, 400, 600, 600);

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(6, 54, 438, 240);
		getContentPane().add(tabbedPane);
		
		JPanel panel_Medico = new JPanel();
		tabbedPane.addTab("Medico", null, panel_Medico, null);
		panel_Medico.setLayout(null);
		
		JLabel lblEPCMed = new JLabel("Insira o EPC a consultar");
		lblEPCMed.setBounds(6, 6, 217, 16);
		panel_Medico.add(lblEPCMed);
		
		tF_EPCMed = new JTextField();
		tF_EPCMed.setBounds(174, 0, 237, 28);
		panel_Medico.add(tF_EPCMed);
		tF_EPCMed.setColumns(10);
		
		// Declared final so the anonymous listener below can capture it. Results are appended and
		// never cleared, so each click adds to the earlier output.
		final JTextArea tA_linkMedico = new JTextArea();
		tA_linkMedico.setBounds(26, 94, 385, 79);
		panel_Medico.add(tA_linkMedico);
		
		JButton b_EPCMed = new JButton("Consultar");
		b_EPCMed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// EPCparaQuery has no exception handling, so a malformed EPC throws out of this
				// listener and nothing is appended.
				String query=EPCparaQuery(tF_EPCMed.getText());
				tA_linkMedico.append(query+"\n");
				tA_linkMedico.append(teste());
			}
		});
		b_EPCMed.setBounds(245, 40, 154, 39);
		panel_Medico.add(b_EPCMed);
		
		JPanel panel_Paciente = new JPanel();
		tabbedPane.addTab("Paciente", null, panel_Paciente, null);
		panel_Paciente.setLayout(null);
		
		JLabel lbl_EPCPaci = new JLabel("Insira o EPC a consultar");
		lbl_EPCPaci.setBounds(6, 6, 224, 16);
		panel_Paciente.add(lbl_EPCPaci);
		
		tF_EPCPaci = new JTextField();
		tF_EPCPaci.setColumns(10);
		tF_EPCPaci.setBounds(172, 0, 239, 28);
		panel_Paciente.add(tF_EPCPaci);
		
		JButton b_EPCPaci = new JButton("Consultar");
		b_EPCPaci.setBounds(245, 40, 154, 39);
		panel_Paciente.add(b_EPCPaci);
		
		tF_LinkPaci = new JTextField();
		tF_LinkPaci.setEditable(false);
		tF_LinkPaci.setColumns(10);
		tF_LinkPaci.setBounds(6, 110, 405, 39);
		panel_Paciente.add(tF_LinkPaci);
		
		JPanel panel_Medicamento = new JPanel();
		tabbedPane.addTab("Medicamento", null, panel_Medicamento, null);
		panel_Medicamento.setLayout(null);
		
		JLabel lbl_EPCMedica = new JLabel("Insira o EPC a consultar");
		lbl_EPCMedica.setBounds(6, 6, 250, 16);
		panel_Medicamento.add(lbl_EPCMedica);
		
		tF_EPCMedica = new JTextField();
		tF_EPCMedica.setColumns(10);
		tF_EPCMedica.setBounds(172, 0, 239, 28);
		panel_Medicamento.add(tF_EPCMedica);
		
		JButton b_EPCMedica = new JButton("Consultar");
		b_EPCMedica.setBounds(245, 40, 154, 39);
		panel_Medicamento.add(b_EPCMedica);
		
		tF_LinkMedica = new JTextField();
		tF_LinkMedica.setEditable(false);
		tF_LinkMedica.setColumns(10);
		tF_LinkMedica.setBounds(6, 110, 405, 39);
		panel_Medicamento.add(tF_LinkMedica);
		
		JLabel lblEscolhaOElemento = new JLabel("Escolha o elemento a ser consultado");
		lblEscolhaOElemento.setFont(new Font("Lucida Grande", Font.PLAIN, 15));
		lblEscolhaOElemento.setHorizontalAlignment(SwingConstants.CENTER);
		lblEscolhaOElemento.setBounds(19, 26, 413, 16);
		getContentPane().add(lblEscolhaOElemento);

	}


	/**
	 * Takes the fourth colon-separated token and swaps its first two dot fields. For example,
	 * a:b:c:123.45.6 becomes 45.123.sgtin.id.epc-lookup.example. Any dot fields after the second
	 * are dropped. A missing token lets NoSuchElementException propagate to the caller.
	 */
	private String EPCparaQuery(String epc){
		String query="";
		StringTokenizer tok = new StringTokenizer(epc, ":");
        for (int i = 0; i < 3; i++){
            tok.nextToken();
        }
        query = tok.nextToken();
        StringTokenizer tokq = new StringTokenizer(query, ".");
        query=tokq.nextToken();
        query=tokq.nextToken() + "." + query;
        query+=".sgtin.id.epc-lookup.example.";
		
		return query;
	}
	
	/**
	 * Returns every NAPTR answer for query from the local-host resolver, and also prints the first
	 * answer to standard output. It returns null when the name cannot be parsed, the resolver
	 * cannot be created or no answers come back.
	 */
	private ArrayList<NAPTRRecord> Query_link(String query){
		Lookup look ;
		ArrayList<NAPTRRecord> resposta = new ArrayList<NAPTRRecord>();
		try {
			look= new Lookup(query, Type.NAPTR);
			look.setResolver(new SimpleResolver("127.0.0.1"));
		} catch (TextParseException e) {
			System.out.println(e.getMessage());
			return null;
		} catch (UnknownHostException e) {
			System.out.println(e.getMessage());
			return null;
		}

		// The return value of run is ignored, and the answers are read back through getAnswers and
		// null-checked below.
		look.run();
		Record[] r = look.getAnswers();
		if (r == null) return null;
		System.out.println(r[0]);
			for (int i=0; i<r.length; i++) {
				NAPTRRecord linha = (NAPTRRecord) r[i];
				resposta.add(linha);

			}
		
		return resposta;
	}

	/**
	 * Looks up NAPTR records for a fixed name and returns the last record's regexp, with vazio
	 * marking a failed or empty lookup. The resolver address comes from the dns.server system
	 * property, or the default address when that property is unset.
	 */
	public String teste(){
		Lookup lookup;
		Record[] records = null;
		String regexp = null;
		try{
		lookup = new Lookup("0000001.000001.sgtin.id.epc-lookup.example", Type.NAPTR);
		lookup.setResolver(new SimpleResolver(System.getProperty("dns.server", "192.168.2.102")));
		
		records = lookup.run();
		}
		catch(TextParseException e){
			e.printStackTrace();
		}
		catch(UnknownHostException u){
			u.printStackTrace();
		}
		if (records == null )return "vazio";
		for (int i = 0; i < records.length; i++) {
			NAPTRRecord naptr = (NAPTRRecord) records[i];
			regexp = naptr.getRegexp();
		}
		return regexp;
	}
	/**
	 * Uses the default resolver, unlike the other lookups here, and returns the MX target host
	 * names in answer order. A parse error or no answer gives a single-element list holding vazio.
	 */
	public List<String> getMxTargets(String address){
		Record[] records = null;
		try{
			Lookup lookup = new Lookup(address, Type.MX);
			records = lookup.run(); 
		}
		catch(TextParseException e){
			e.printStackTrace();
		}
		
		List<String> targets = new ArrayList<String>();
		if (records == null ){
			targets.add("vazio");
			return targets;
		}
		for (Record record: records)
		{
			MXRecord mx = (MXRecord) record;
			targets.add(mx.getTarget().toString());
		}
		return targets;
	}
}
