/*
 * Applet that turns an EPC URN typed by the user into a DNS name, looks up NAPTR records for that
 * name at a resolver on the local host, and opens the link found in a record's regexp. The button
 * listener built in init drives the flow. trata_epc parses the input and stores its serial part in
 * the code field. busca_naptr returns a regexp or the marker vazio, and trata_link cuts the URL
 * out of the regexp before the serial is appended as a query parameter. The code field is shared
 * state that trata_epc sets and the listener reads afterwards, so that order must hold.
 */
package applet;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.NAPTRRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public class App_EPC extends JApplet {

	private static final long serialVersionUID = 1L;
	private JTextField tF_EPC;
	JTextArea tA_resul;
	JTextArea tA_info;
	/**
	 * Serial part of the last EPC parsed by trata_epc, read by the button listener to build the
	 * final URL.
	 */
	String code;

	public void init() {
		// With a null layout, every component is placed only by the absolute setBounds coordinates
		// below.
		getContentPane().setLayout(null);

		tF_EPC = new JTextField();
		tF_EPC.setHorizontalAlignment(SwingConstants.CENTER);
		tF_EPC.setToolTipText("");
		tF_EPC.setBounds(71, 59, 377, 35);
		getContentPane().add(tF_EPC);
		tF_EPC.setColumns(10);

		JLabel lblEpc = new JLabel("EPC");
		lblEpc.setBounds(19, 68, 61, 16);
		getContentPane().add(lblEpc);

		tA_resul = new JTextArea();
		tA_resul.setEditable(false);
		tA_resul.setBounds(19, 129, 580, 69);
		getContentPane().add(tA_resul);

		tA_info = new JTextArea();
		tA_info.setForeground(Color.RED);
		tA_info.setEditable(false);
		tA_info.setBounds(19, 243, 580, 138);
		getContentPane().add(tA_info);

		JButton b_Cons = new JButton("Consultar");
		b_Cons.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String query = trata_epc(tF_EPC.getText());
				// On a bad EPC, trata_epc has already written an error to tA_info, and returning
				// here leaves the fields untouched. Because tA_info is cleared only after a
				// successful parse, errors from repeated bad inputs accumulate.
				if (query == null) return;
				tA_info.setText("");
				tA_resul.setText("");
				tF_EPC.setText("");
				tA_info.append("Query NAPTR:"+query+"\n");
				String regexp = busca_naptr(query);
				if (regexp == "vazio")
					tA_resul.append("Não existe informação para EPC inserido\n");
				else {
					regexp = trata_link(regexp);
					String fim = regexp+"?codigo="+code;	
					tA_resul.append(fim);

					try {
						// Asks the browser hosting the applet to open the URL in a new window. A
						// malformed URL is only printed to standard output.
						getAppletContext().showDocument(new URL(fim), "_blank");

					} catch (MalformedURLException e) {
						System.out.println(e.getMessage());
					}
				}
			}
		});
		b_Cons.setBounds(478, 60, 121, 35);
		getContentPane().add(b_Cons);

		JLabel lblMensagens = new JLabel("Mensagens");
		lblMensagens.setBounds(19, 210, 121, 16);
		getContentPane().add(lblMensagens);

		JLabel lblLinkDaPgina = new JLabel("Link da pagina");
		lblLinkDaPgina.setBounds(19, 106, 100, 16);
		getContentPane().add(lblLinkDaPgina);

		JLabel lblInsiraOEpc = new JLabel("Insira o EPC a Consultar");
		lblInsiraOEpc.setHorizontalAlignment(SwingConstants.CENTER);
		lblInsiraOEpc.setFont(new Font("Lucida Grande", Font.PLAIN, 16));
		lblInsiraOEpc.setBounds(139, 6, 344, 41);
		getContentPane().add(lblInsiraOEpc);
	}
	public void stop(){

	}

	/**
	 * Corta o Link do NAPTR
	 * 
	 * @param regexp regexp do NAPTR, com o link para contactar o servico
	 * @return Link, sem texto inutil
	 */
	private String trata_link(String regexp){
		// A NAPTR regexp has the form !pattern!replacement!, so splitting on ! yields an empty
		// first element, then the pattern, then the replacement, which is index 2. A string with
		// fewer than two ! characters throws ArrayIndexOutOfBoundsException.
		String[] parts = regexp.split("!");		
		return parts[2];
	}
	
	/**
	 * Trata o EPC para usar o Query NAPTR
	 * 
	 * @param epc EPC
	 * @return Query para o NAPTR, ou null se o EPC estiver errado
	 */
	private String trata_epc(String epc){
		String query = "";
		StringTokenizer tok = null;
		try{
			tok = new StringTokenizer(epc, ":");
			// Skips the first four colon-separated tokens (urn, epc, id and sgtin in the expected
			// form) and keeps the fifth.
			for (int i = 0; i < 4; i++) {
				tok.nextToken();
			}
			query = tok.nextToken();
			StringTokenizer tokq = new StringTokenizer(query, ".");
			query = tokq.nextToken();
			// Swaps the first two dot fields, so 123.45.6 gives
			// 45.123.sgtin.id.epc-lookup.example. and sets code to 6.
			query = tokq.nextToken() + "." + query;
			query += ".sgtin.id.epc-lookup.example.";
			code = tokq.nextToken();
		}
		catch(Exception e){
			// A missing token makes nextToken throw NoSuchElementException, which is caught here
			// so the caller gets null.
			tA_info.append("EPC errado!\nExemplo: urn:epc:id:sgtin:000000.0000.000");
			return null;
		}
		return query;
	}
	/**
	 * Busca o NAPTR no DNS
	 * 
	 * @param query
	 * @return Regexp, que contem o link
	 */
	private String busca_naptr(String query){
		Lookup look = null;
		Record[] records = null;
		String resposta = "";

		try {
			look = new Lookup(query, Type.NAPTR);
			// The resolver is fixed at the local host rather than the system default.
			look.setResolver(new SimpleResolver("127.0.0.1")); 
			records = look.run();

		} catch (TextParseException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		// A parse or resolver error leaves records null, so it is reported the same way as no
		// answer, through the marker vazio.
		if (records == null )return "vazio";
		// Each iteration overwrites resposta, so with several records only the last record's
		// regexp is returned.
		for (int i = 0; i < records.length; i++) {
			NAPTRRecord naptr = (NAPTRRecord) records[i];
			resposta = naptr.getRegexp();
		}
		return resposta;
	}

	/**
	 * Opens the address in the desktop's default browser through Desktop. Exceptions are printed,
	 * not rethrown.
	 */
	private void abre_web(String address){
		URI uri = null;
		try {
			uri = new URI(address);
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}

		try {
			Desktop.getDesktop().browse(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
