/*
 * Builds the XML request strings for a family of numbered b2e messages, sends one of them over
 * HTTP, and reads fields out of three kinds of response. Each builder appends the same pieces in a
 * fixed order: the XML declaration, a bocb2e root with version, security and locale attributes, a
 * head with terminal, transaction, customer, operator and code fields, and a trans element. The
 * trans element wraps trn-<code>-rq, which in turn wraps an inner <code>-rq holding that message's
 * own fields. Most builders return the finished string, while b2e0079 posts its document and
 * returns the response body instead. The readers turn text into a dom4j Document through parseText
 * and walk named child elements with nested iterators. The class keeps no fields, so calls share
 * no state and may come in any order.
 */
package com.zalrano.system.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * The class mixes static and instance methods. The instance ones read no instance state, but
 * callers still need an XmlUtil object to reach them.
 */
public class XmlUtil {
	/**
	 * Builds the b2e0001 request with custdt, oprpwd and usbkey in the body. It is the only
	 * builder here whose head ends at trncod with no token element.
	 */
	public static String b2e0001(String termid,String trnid,String custid,String cusopr,String trncod,String token,String custdt,String oprpwd,String ceitinfo,String usbkey )
    {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+ termid+"</termid>");
		xml.append("<trnid>"+ trnid +"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0001-rq>");
		xml.append("<b2e0001-rq>");
		xml.append("<custdt>"+custdt+"</custdt>");
		xml.append("<oprpwd>"+oprpwd+"</oprpwd>");
		xml.append("<usbkey>"+usbkey+"</usbkey>");
		xml.append("</b2e0001-rq>");
		xml.append("</trn-b2e0001-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		// the operator password is masked in the printed copy
		System.out.println("b2e0001:"+xml.toString().replace("<oprpwd>"+oprpwd+"</oprpwd>", "<oprpwd>***</oprpwd>"));
        
        
        // The returned document keeps the real password; only the printed copy is masked. The
        // search text is built by the same concatenation as the appended element, so it always
        // matches, even when a null password was written as the text null.
        return xml.toString();
    }
	/**
	 * Builds the b2e0007 request, whose body holds just insid and obssid. ReadJycxXml walks the
	 * matching trn-b2e0007-rs reply. The document is printed to standard output before it is
	 * returned.
	 */
	public static String b2e0007(String termid,String trnid,String custid,String cusopr,String trncod,String token,String insid,String obssid){

		
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0007-rq>");
		xml.append("<b2e0007-rq>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<obssid>"+obssid+"</obssid>");
		xml.append("</b2e0007-rq>");
		xml.append("</trn-b2e0007-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		System.out.println(xml);
		D.info("b2e0007=========="+xml.toString());
		
		

		return xml.toString();

	}
	
	/**
	 * Builds the b2e0077 request from ibknum, actacn, billdate and the begnum/recnum pair.
	 * ReadDZdXml walks the trn-b2e0077-rs reply that has the same code.
	 */
	public static String b2e0077(String termid, String trnid, String custid,String cusopr, String trncod, String token,String ibknum,String actacn,String billdate,String begnum,String recnum)
    {
    	
		    
			StringBuffer xml=new StringBuffer();
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
			xml.append("<head>");
			xml.append("<termid>"+termid+"</termid>");
			xml.append("<trnid>"+trnid+"</trnid>");
			xml.append("<custid>"+custid+"</custid>");
			xml.append("<cusopr>"+cusopr+"</cusopr>");
			xml.append("<trncod>"+trncod+"</trncod>");
			xml.append("<token>"+token+"</token>");
			xml.append("</head>");
			xml.append("<trans>");
			xml.append("<trn-b2e0077-rq>");
			xml.append("<b2e0077-rq>");
			xml.append("<ibknum>"+ibknum+"</ibknum>");
			xml.append("<actacn>"+actacn+"</actacn>");
			xml.append("<billdate>"+billdate+"</billdate>");
			xml.append("<begnum>"+begnum+"</begnum>");
			xml.append("<recnum>"+recnum+"</recnum>");
			xml.append("</b2e0077-rq>");
			xml.append("</trn-b2e0077-rq>");
			xml.append("</trans>");
			xml.append("</bocb2e>");
			
			D.info("b2e0077============"+xml.toString());
			
			
		
			return xml.toString();

    }
	
	
	
	/**
	 * Instance method that builds the b2e0009 request for a transfer between a fractn block
	 * (fribkn, actacn, actnam) and a toactn block, followed by amount, currency, priority and date
	 * fields.
	 */
	public String b2e0009(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String transtype,String insid,String obssid,
			String fribkn,String actacn,String actnam,String toibkn,String tonacn,String toname,
			String toaddr,String tobknm,String trnamt,String trncur,String priolv,String furinfo,String trfdate,String trftime,String comacn) {
	
	
		StringBuffer xml=new StringBuffer();
		xml.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0009-rq>");
		// ceitinfo is written empty, and transtype is a sibling placed before b2e0009-rq rather
		// than inside it; the element order here is the order the document carries.
		xml.append("<ceitinfo></ceitinfo>");
		xml.append("<transtype>"+transtype+"</transtype>");
		xml.append("<b2e0009-rq>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<obssid>"+obssid+"</obssid>");
		xml.append("<fractn>");
		xml.append("<fribkn>"+fribkn+"</fribkn>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<actnam>"+actnam+"</actnam>");
		xml.append("</fractn>");
		xml.append("<toactn>");
		xml.append("<toibkn>"+toibkn+"</toibkn>");
		// The payee account tonacn is written under the element name actacn. The document
		// therefore holds two actacn elements, told apart only by their parent, fractn or toactn.
		xml.append("<actacn>"+tonacn+"</actacn>");
		// Only toname and furinfo pass through esc. Every other value is inserted verbatim, so
		// callers must supply those free of <, > and &, or the result is not well-formed XML.
		xml.append("<toname>"+esc(toname)+"</toname>");
		xml.append("<toaddr>"+toaddr+"</toaddr>");
		xml.append("<tobknm>"+tobknm+"</tobknm>");
		xml.append("</toactn>");
		xml.append("<trnamt>"+trnamt+"</trnamt>");
		xml.append("<trncur>"+trncur+"</trncur>");
		xml.append("<priolv>"+priolv+"</priolv>");
		xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
		xml.append("<trfdate>"+trfdate+"</trfdate>");
		xml.append("<comacn>"+comacn+"</comacn>");
		xml.append("</b2e0009-rq>");
		xml.append("</trn-b2e0009-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		System.out.println(xml.toString());
		D.info("b2e0009==============="+xml.toString());
	

		return xml.toString();



}
	
	
	/**
	 * Builds the b2e0010 request. It follows the b2e0009 layout, but a payeeid element sits
	 * between fractn and toactn, toactn holds only toibkn, actacn and tobknm, and trftime is
	 * written after trfdate.
	 */
	public static String b2e0010(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String transtype,String insid,String obssid,
			String fribkn,String actacn,String actnam,String payeeid,String toibkn,String tonacn,
			String tobknm,String trnamt,String trncur,String priolv,String furinfo,String trfdate,String trftime,String comacn) {
		
		
	StringBuffer xml =new StringBuffer();
	xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
	xml.append("<head>");
	xml.append("<termid>"+termid+"</termid>");
	xml.append("<trnid>"+trnid+"</trnid>");
	xml.append("<custid>"+custid+"</custid>");
	xml.append("<cusopr>"+cusopr+"</cusopr>");
	xml.append("<trncod>"+trncod+"</trncod>");
	xml.append("<token>"+token+"</token>");
	xml.append("</head>");
	xml.append("<trans>");
	xml.append("<trn-b2e0010-rq>");
	xml.append("<ceitinfo></ceitinfo>");
	xml.append("<transtype>"+transtype+"</transtype>");
	xml.append("<b2e0010-rq>");
	xml.append("<insid>"+insid+"</insid>");
	xml.append("<obssid>"+obssid+"</obssid>");
	xml.append("<fractn>");
	xml.append("<fribkn>"+fribkn+"</fribkn>");
	xml.append("<actacn>"+actacn+"</actacn>");
	xml.append("<actnam>"+actnam+"</actnam>");
	xml.append("</fractn>");
	// payeeid goes outside both account blocks, directly under b2e0010-rq.
	xml.append("<payeeid>"+payeeid+"</payeeid>");
	xml.append("<toactn>");
	xml.append("<toibkn>"+toibkn+"</toibkn>");
	xml.append("<actacn>"+tonacn+"</actacn>");
	xml.append("<tobknm>"+tobknm+"</tobknm>");
	xml.append("</toactn>");
	xml.append("<trnamt>"+trnamt+"</trnamt>");
	xml.append("<trncur>"+trncur+"</trncur>");
	xml.append("<priolv>"+priolv+"</priolv>");
	xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
	xml.append("<trfdate>"+trfdate+"</trfdate>");
	xml.append("<trftime>"+trftime+"</trftime>");
	xml.append("<comacn>"+comacn+"</comacn>");
	xml.append("</b2e0010-rq>");
	xml.append("</trn-b2e0010-rq>");
	xml.append("</trans>");
	xml.append("</bocb2e>");
	D.info("b2e010============="+xml.toString());
	System.out.println(xml.toString());


   return xml.toString();



}
	
	
	/**
	 * Builds the b2e0061 request. Compared with b2e0009, it adds acttyp in toactn before the payee
	 * account, cuspriolv after priolv and bocflag as the last field. Within toactn, tobknm is
	 * written before toaddr.
	 */
	public static String b2e0061(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String transtype,String insid,String obssid,
			String fribkn,String actacn,String actnam,String toibkn,String acttyp,String tonacn,
			String toname,String toaddr,String tobknm,String trnamt,String trncur,String priolv,
			String cuspriolv,String furinfo,String trfdate,String trftime,String comacn,String bocflag){
	
	
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0061-rq>");
		xml.append("<ceitinfo></ceitinfo>");
		xml.append("<transtype>"+transtype+"</transtype>");
		xml.append("<b2e0061-rq>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<obssid>"+obssid+"</obssid>");
		xml.append("<fractn>");
		xml.append("<fribkn>"+fribkn+"</fribkn>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<actnam>"+actnam+"</actnam>");
		xml.append("</fractn>");
		xml.append("<toactn>");
		xml.append("<toibkn>"+toibkn+"</toibkn>");
		xml.append("<acttyp>"+acttyp+"</acttyp>");
		xml.append("<actacn>"+tonacn+"</actacn>");
		xml.append("<toname>"+esc(toname)+"</toname>");
		xml.append("<tobknm>"+tobknm+"</tobknm>");
		xml.append("<toaddr>"+toaddr+"</toaddr>");
		xml.append("</toactn>");
		xml.append("<trnamt>"+trnamt+"</trnamt>");
		xml.append("<trncur>"+trncur+"</trncur>");
		xml.append("<priolv>"+priolv+"</priolv>");
		xml.append("<cuspriolv>"+cuspriolv+"</cuspriolv>");
		xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
		xml.append("<trfdate>"+trfdate+"</trfdate>");
		xml.append("<comacn>"+comacn+"</comacn>");
		xml.append("<bocflag>"+bocflag+"</bocflag>");
		xml.append("</b2e0061-rq>");
		xml.append("</trn-b2e0061-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		D.info("b2e0061=============="+xml.toString());
		System.out.println(xml.toString());


return xml.toString();



}
	
	
	/**
	 * Instance method that builds the b2e0076 request. It writes no transtype or obssid, its
	 * toactn block has no toibkn, and its escaped free text is useinf rather than furinfo.
	 */
	public String b2e0076(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String insid,String fribkn,String actacn,
			String actnam,String tonacn,String toname,String toaddr,String tobknm,String trnamt,
			String trncur,String useinf,String trfdate){
	
	
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0076-rq>");
		xml.append("<ceitinfo></ceitinfo>");
		xml.append("<b2e0076-rq>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<fractn>");
		xml.append("<fribkn>"+fribkn+"</fribkn>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<actnam>"+actnam+"</actnam>");
		xml.append("</fractn>");
		xml.append("<toactn>");
		xml.append("<actacn>"+tonacn+"</actacn>");
		xml.append("<toname>"+esc(toname)+"</toname>");
		xml.append("<tobknm>"+tobknm+"</tobknm>");
		xml.append("<toaddr>"+toaddr+"</toaddr>");
		xml.append("</toactn>");
		
	    xml.append("<trnamt>"+trnamt+"</trnamt>");
	    xml.append("<trncur>"+trncur+"</trncur>");
	    xml.append("<useinf>"+esc(useinf)+"</useinf>");
	    xml.append("<trfdate>"+trfdate+"</trfdate>");
		xml.append("</b2e0076-rq>");
		xml.append("</trn-b2e0076-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		D.info("b2e0076=========="+xml.toString());
		

		return xml.toString();


	}
	
	/**
	 * Instance method that builds the b2e0251 request. toactn carries a type element after toname,
	 * and a separate feeinfo block names a third account.
	 */
	public  String b2e0251(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String insid,String fribkn,String actacn,
			String actnam,String toibkn,String tonacn,String toname,String type,String ibknum,String ffacn,String trnamt,
			String trncur,String priolv,String furinfo){
	
	
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0251-rq>");
		xml.append("<ceitinfo></ceitinfo>");
		xml.append("<b2e0251-rq>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<fractn>");
		xml.append("<fribkn>"+fribkn+"</fribkn>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<actnam>"+actnam+"</actnam>");
		xml.append("</fractn>");
		xml.append("<toactn>");
		xml.append("<toibkn>"+toibkn+"</toibkn>");
		xml.append("<actacn>"+tonacn+"</actacn>");
		xml.append("<toname>"+esc(toname)+"</toname>");
		xml.append("<type>"+type+"</type>");
		xml.append("</toactn>");
		
		// ffacn is written as actacn inside feeinfo. The document then has three actacn elements,
		// under fractn, toactn and feeinfo, and a reader must pick by parent.
		xml.append("<feeinfo>");
		xml.append("<ibknum>"+ibknum+"</ibknum>");
		xml.append("<actacn>"+ffacn+"</actacn>");
		xml.append("</feeinfo>");
		
	    xml.append("<trnamt>"+trnamt+"</trnamt>");
	    xml.append("<trncur>"+trncur+"</trncur>");
	    xml.append("<priolv>"+priolv+"</priolv>");
	    xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
		xml.append("</b2e0251-rq>");
		xml.append("</trn-b2e0251-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		D.info("b2e0251==========="+xml.toString());
		

		return xml.toString();


	}
	
	/**
	 * Builds the b2e0003 request. The head, including token, comes from the parameters, and the
	 * document is returned without being printed.
	 */
	public static String b2e0003(String termid,String trnid,String custid,String cusopr,String trncod,String token,String custdt,String oprpwd,String ceitinfo)
    {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+ termid+"</termid>");
		xml.append("<trnid>"+ trnid +"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0003-rq>");
		xml.append("<ceitinfo>");
		xml.append("MIIE9AYJKoZIhvcNA……");
		xml.append("</ceitinfo>");
		xml.append("<b2e0003-rq>");
		xml.append("<insid>100001</insid>");
		xml.append("<fractn>");
		xml.append("<fribkn>40001</fribkn>");
		xml.append("<actacn>800100053108091001</actacn>");
		xml.append("<actnam>付款账户名称</actnam>");
		xml.append("</fractn>");
		xml.append("<toactn>");
		xml.append("<toibkn>40002</toibkn>");
		xml.append("<actacn>800100053208091001</actacn>");
		xml.append("<toname>收款人名称</toname>");
		xml.append("<toaddr>收款人地址</toaddr>");
		xml.append("<tobknm>收款行名称</tobknm>");
		xml.append("</toactn>");
		xml.append("<trnamt>99.99</trnamt>");
		xml.append("<trncur>001</trncur>");
		xml.append("<priolv>1</priolv>");
		xml.append("<furinfo>货款</furinfo>");
		xml.append("<trfdate>20060704</trfdate>");
		xml.append("<comacn>800100053108091001</comacn>");
		xml.append("</b2e0003-rq>");
		xml.append("</trn-b2e0003-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
        
        return xml.toString();
}
	
	// Escapes the markup characters of a free-text value written as element text
	private static String esc(String value) {
		// & is replaced first; otherwise the & of each &lt; or &gt; added afterwards would itself
		// be turned into &amp;. For example, A&B <Co> becomes A&amp;B &lt;Co&gt;. Quotes are left
		// alone, which is enough for element text. A null input returns null, which the callers'
		// concatenation then writes as the text null.
		return value==null?null:value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	// Parses without DOCTYPE declarations so no external entities are resolved
	private static Document parseText(String xml) throws DocumentException, SAXException {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Input containing a DOCTYPE makes read throw DocumentException. setFeature declares
		// SAXException for a parser that does not recognise the feature. Reading from a
		// StringReader hands over characters that are already decoded, so the encoding named in
		// the declaration does not change how the text is read.
		return reader.read(new StringReader(xml));
	}
	
	/**
	 * Instance method that reads a b2e0001 reply. It prints the root element's name, each head's
	 * termid and token, and the rspcod and errmsg of every status under trans/trn-b2e0001-rs. It
	 * returns nothing, and parse or traversal failures are only printed, so the caller gets no
	 * signal that anything went wrong.
	 */
	public void ReadQdXml(String xml) {
		Document doc = null;
		try {
			doc = parseText(xml);
			Element rootElt = doc.getRootElement();
			System.out.println("根节点：" + rootElt.getName());
			// elementIterator(name) visits only direct children with that name. If no head element
			// is present, the loop body never runs. elementTextTrim returns null for a missing
			// child and trimmed text otherwise.
			Iterator iter = rootElt.elementIterator("head");
			while(iter.hasNext()){
			 
			  Element recordEle = (Element)iter.next();
			  String termid = recordEle.elementTextTrim("termid");
			  System.out.println("termid:"+termid);
			   
			  String trnid = recordEle.elementTextTrim("trnid");
			  
			  String custid= recordEle.elementTextTrim("custid");
			  
			  String cusopr = recordEle.elementTextTrim("cusopr");
			  
			  String trncod = recordEle.elementTextTrim("trncod");
			 
			  String token = recordEle.elementTextTrim("token");
			  System.out.println("token1:"+token);
			   
			}
			Iterator iterss = rootElt.elementIterator("trans");
			while(iterss.hasNext()){
			 
			  Element recordEless = (Element)iterss.next();
			  // Repeated elements are handled by nesting one iterator per level, trans then
			  // trn-b2e0001-rs then status. serverdt is read at the trn-b2e0001-rs level, not
			  // inside status.
			  Iterator itersElIterator = recordEless.elementIterator("trn-b2e0001-rs");
			  while(itersElIterator.hasNext()){
				  Element itemEle = (Element)itersElIterator.next();
				  
				  
				  String serverdt = itemEle.elementTextTrim("serverdt");
				  
				  Iterator itersElIterators = itemEle.elementIterator("status");
				  while(itersElIterators.hasNext()){
					  Element itemEles = (Element)itersElIterators.next();
					  
					  
					   
					String rspcod = itemEles.elementTextTrim("rspcod"); 
					String errmsg= itemEles.elementTextTrim("errmsg");
					System.out.println("rspcod:"+rspcod);
					System.out.println("errmsg:"+errmsg);
					
				}
			}
			}
		} catch (DocumentException e) {
			// DocumentException is caught before the general Exception clause. Both clauses only
			// print the stack trace, and the second also covers SAXException from parseText and
			// any cast or runtime failure during the walk.
			e.printStackTrace(System.err);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		} 
	}
	/**
	 * Reads a b2e0007 reply under trans/trn-b2e0007-rs. status is read at two levels: directly
	 * under the trn wrapper and under each inner b2e0007-rs. Only the inner rspcod and errmsg are
	 * printed. Exceptions are caught and printed, as in ReadQdXml.
	 */
	public static void ReadJycxXml(String xml) {
		Document doc = null;
		try {
			doc = parseText(xml);
			Element rootElt = doc.getRootElement();
			
			Iterator iterss = rootElt.elementIterator("trans");
			while(iterss.hasNext()){
			 
			  Element recordEless = (Element)iterss.next();
			  Iterator itersElIterator = recordEless.elementIterator("trn-b2e0007-rs");
			  while(itersElIterator.hasNext()){
				  Element itemEle = (Element)itersElIterator.next();
				  
				  
				  Iterator itersElIterators = itemEle.elementIterator("status");
				  while(itersElIterators.hasNext()){
					  Element itemEles = (Element)itersElIterators.next();
					  
					  
					   
					String rspcod = itemEles.elementTextTrim("rspcod"); 
					String errmsg= itemEles.elementTextTrim("errmsg");
					
				}
				  // Each b2e0007-rs is handled on its own: its nested status first, then its
				  // insid, obssid and hostseqno, read with elementTextTrim and so null when
				  // absent.
				  Iterator itersElIterators1 = itemEle.elementIterator("b2e0007-rs");
				  while(itersElIterators1.hasNext()){
					  Element itemEles1 = (Element)itersElIterators1.next();
					  Iterator itersElIterators11 = itemEles1.elementIterator("status");
					  while(itersElIterators11.hasNext()){
						  Element itemEles11 = (Element)itersElIterators11.next();
						String rspcod = itemEles11.elementTextTrim("rspcod"); 
						String errmsg= itemEles11.elementTextTrim("errmsg");
						System.out.println("rspcod:"+rspcod);
						System.out.println("errmsg:"+errmsg);
					}
					  String  insid = itemEles1.elementTextTrim("insid"); 
					  String obssid= itemEles1.elementTextTrim("obssid");
					  String hostseqno= itemEles1.elementTextTrim("hostseqno");
				}
				
			}
			}
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		} 
	}
	
	/**
	 * Reads a b2e0077 reply under trans/trn-b2e0077-rs. The status text is taken from rspmsg,
	 * whereas ReadQdXml and ReadJycxXml read errmsg. An element that is missing yields null rather
	 * than an error.
	 */
	public static void ReadDZdXml(String xml) {
		Document doc = null;
		try {
			doc = parseText(xml);
			Element rootElt = doc.getRootElement();
			System.out.println("根节点：" + rootElt.getName());
			
			Iterator iterss = rootElt.elementIterator("trans");
			while(iterss.hasNext()){
				Element recordEless = (Element)iterss.next();
				Iterator itersElIterator = recordEless.elementIterator("trn-b2e0077-rs");
				while(itersElIterator.hasNext()){
					Element itemEle = (Element)itersElIterator.next();
					
					// totalnum is read once per trn-b2e0077-rs wrapper, before the inner
					// b2e0077-rs blocks are visited.
					String totalnum = itemEle.elementTextTrim("totalnum");
					Iterator itersElIterator1 = itemEle.elementIterator("status");
					while(itersElIterator1.hasNext()){
						Element itemEles = (Element)itersElIterator1.next();
						String rspcod = itemEles.elementTextTrim("rspcod");
						String rspmsg= itemEles.elementTextTrim("rspmsg");
					}
					// Each b2e0077-rs is read in this order: its status, then the billinfo,
					// account and datescope blocks. Scalar fields such as curcde, billcycle,
					// prebal, lastbal and pagenum sit directly under b2e0077-rs.
					Iterator itersElIterator2 = itemEle.elementIterator("b2e0077-rs");
					while(itersElIterator2.hasNext()){
						Element itemEle2 = (Element)itersElIterator2.next();
						Iterator itersElIterator21 = itemEle2.elementIterator("status");
						while(itersElIterator21.hasNext()){
							Element itemEle21 = (Element)itersElIterator21.next();
							String rspcod = itemEle21.elementTextTrim("rspcod");
							String rspmsg= itemEle21.elementTextTrim("rspmsg");
						}
						Iterator itersElIterator22 = itemEle2.elementIterator("billinfo");
						while(itersElIterator22.hasNext()){
							Element itemEle22 = (Element)itersElIterator22.next();
							String signedorg = itemEle22.elementTextTrim("signedorg");
							String fatorg= itemEle22.elementTextTrim("fatorg");
							String accdate = itemEle22.elementTextTrim("accdate");
							String mastaccnum= itemEle22.elementTextTrim("mastaccnum");
							String volumenum = itemEle22.elementTextTrim("volumenum");
							String stmtyear= itemEle22.elementTextTrim("stmtyear");
							String accperiodnum = itemEle22.elementTextTrim("accperiodnum");
						}
						Iterator itersElIterator23 = itemEle2.elementIterator("account");
						while(itersElIterator23.hasNext()){
							Element itemEle23 = (Element)itersElIterator23.next();
							String actacn = itemEle23.elementTextTrim("actacn");
							String actname= itemEle23.elementTextTrim("actname");
							String ibknum = itemEle23.elementTextTrim("ibknum");
							String bkname= itemEle23.elementTextTrim("bkname");
							String acctype = itemEle23.elementTextTrim("acctype");
						}
						String curcde = itemEle2.elementTextTrim("curcde"); 
						Iterator itersElIterator24 = itemEle2.elementIterator("datescope");
						while(itersElIterator24.hasNext()){
							Element itemEle24 = (Element)itersElIterator24.next();
							String from = itemEle24.elementTextTrim("from");
							String to = itemEle24.elementTextTrim("to");
						}
						String billcycle = itemEle2.elementTextTrim("billcycle"); 
						String prebal = itemEle2.elementTextTrim("prebal"); 
						String lastbal = itemEle2.elementTextTrim("lastbal"); 
						String pagenum = itemEle2.elementTextTrim("pagenum"); 
						// transinfo repeats once per entry, and each entry may hold its own
						// transactn children with the counterparty fields. The loop handles any
						// number of entries, including none.
						Iterator itersElIterator25 = itemEle2.elementIterator("transinfo");
						while(itersElIterator25.hasNext()){
							Element itemEle25 = (Element)itersElIterator25.next();
							String seqnum = itemEle25.elementTextTrim("seqnum");
							Iterator itersElIterator251 = itemEle25.elementIterator("transactn");
							while(itersElIterator251.hasNext()){
								Element itemEle251 = (Element)itersElIterator251.next();
								String transact = itemEle251.elementTextTrim("transact");
								String transname = itemEle251.elementTextTrim("transname");
								String transibkn = itemEle251.elementTextTrim("transibkn");
								String transbank = itemEle251.elementTextTrim("transbank");
							}
							String valdat = itemEle25.elementTextTrim("valdat");
							String chargedate = itemEle25.elementTextTrim("chargedate");
							String traref = itemEle25.elementTextTrim("traref");
							String refnum = itemEle25.elementTextTrim("refnum");
							String tratype= itemEle25.elementTextTrim("tratype");
							String direction = itemEle25.elementTextTrim("direction");
							String debitamt= itemEle25.elementTextTrim("debitamt");
							String creditamt = itemEle25.elementTextTrim("creditamt");
							String bokbal= itemEle25.elementTextTrim("bokbal");
							String vouchtype = itemEle25.elementTextTrim("vouchtype");
							String vouchnum= itemEle25.elementTextTrim("vouchnum");
							String furinfo = itemEle25.elementTextTrim("furinfo");
						}
						// cusid and cusname are read after all transinfo entries, directly under
						// b2e0077-rs.
						String cusid= itemEle2.elementTextTrim("cusid"); 
						String cusname= itemEle2.elementTextTrim("cusname"); 
					}
				}
			}
			
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		} 

	}
	
	/**
	 * Copies each Hashtable in vc into a fresh Hashtable added to webpz. Every element of vc must
	 * be a Hashtable, or the cast throws ClassCastException.
	 */
	public static void Pztbxx(Vector vc) {
		
		Vector webpz = new Vector();

		for (int i = 0; i < vc.size(); i++) {

			Hashtable ht = new Hashtable();

			Hashtable subht = (Hashtable) vc.get(i);

			// Hashtable.put throws NullPointerException on a null value, so a missing source value
			// is replaced by an empty string before it is stored.
			ht.put("",subht.get("") == null ? "" : subht.get(""));
			ht.put("",subht.get("") == null ? "" : subht.get(""));
			ht.put("",subht.get("") == null ? "" : subht.get(""));
			ht.put("",subht.get("") == null ? "" : subht.get(""));
			ht.put("",subht.get("") == null ? "" : subht.get(""));
			
			webpz.add(ht);
		}
	}
	
	
	/**
	 * Builds a b2e0078 request with exactly one detail block. pybnum is written as given; b2e0078N
	 * instead derives the count from its list.
	 */
	public static String b2e0078(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String transtype,String insid,String obssid,
			String fribkn,String actacn,String actnam,String pybcur,String pybamt,String pybnum,
			String crdtyp,String furinfo,String useinf,String trfdate,String toibkn,String tobank,
			String toactn,String pydcur,String pydamt,String toname,String toidtp,String toidet,
			String yt,String reserve1,String reserve2,String reserve3,String reserve4){
	
	
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0078-rq>");
		xml.append("<ceitinfo></ceitinfo>");
		// transtype sits before b2e0078-rq, as in b2e0009. The payer block is followed by the
		// batch-level currency, amount, count, card type and free-text fields.
		xml.append("<transtype>"+transtype+"</transtype>");
		xml.append("<b2e0078-rq>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<fractn>");
		xml.append("<fribkn>"+fribkn+"</fribkn>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<actnam>"+actnam+"</actnam>");
		xml.append("</fractn>");
		xml.append("<pybcur>"+pybcur+"</pybcur>");
		xml.append("<pybamt>"+pybamt+"</pybamt>");
		xml.append("<pybnum>"+pybnum+"</pybnum>");
		xml.append("<crdtyp>"+crdtyp+"</crdtyp>");
		xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
		xml.append("<useinf>"+esc(useinf)+"</useinf>");
		xml.append("<trfdate>"+trfdate+"</trfdate>");
		// The single payee goes in one detail element. The same escaped furinfo is written both at
		// request level and again inside this detail.
		xml.append("<detail>");
		xml.append("<toibkn>"+toibkn+"</toibkn>");
		xml.append("<tobank>"+tobank+"</tobank>");
		xml.append("<toactn>"+toactn+"</toactn>");
		xml.append("<pydcur>"+pydcur+"</pydcur>");
		xml.append("<pydamt>"+pydamt+"</pydamt>");
		xml.append("<toname>"+esc(toname)+"</toname>");
		xml.append("<toidtp>"+toidtp+"</toidtp>");
		xml.append("<toidet>"+toidet+"</toidet>");
		xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
		xml.append("<reserve1>"+reserve1+"</reserve1>");
		xml.append("<reserve2>"+reserve2+"</reserve2>");
		xml.append("<reserve3>"+reserve3+"</reserve3>");
		xml.append("<reserve4>"+reserve4+"</reserve4>");
		xml.append("</detail>");
		xml.append("</b2e0078-rq>");
		xml.append("</trn-b2e0078-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		
	    System.out.println(xml.toString());
	    D.info("b2e0078==========="+xml.toString());
		
	    
	return xml.toString();



}
	
	
	/**
	 * Builds the b2e0005 request, where ibknum and actacn are wrapped in an account element inside
	 * b2e0005-rq.
	 */
	public static String b2e0005(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String ibknum,String actacn){
	
	
	
	
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0005-rq>");
		xml.append("<b2e0005-rq>");
		xml.append("<account>");
		xml.append("<ibknum>"+ibknum+"</ibknum>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("</account>");
		xml.append("</b2e0005-rq>");
		xml.append("</trn-b2e0005-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		
	    D.info("b2e0005==========="+xml.toString());
	    System.out.println(xml.toString());

return xml.toString();



}
	
	/**
	 * Instance method that builds the b2e0035 request. Two from/to pairs are written, one under
	 * datescope for the dates and one under amountscope for amountfrom and amountto, so the two
	 * are told apart only by their parent. direction is the last field.
	 */
	public String b2e0035(String termid, String trnid, String custid,
			String cusopr, String trncod, String token,String ibknum,
			String actacn,String type,String from,String to,String amountfrom
			,String amountto,String begnum,String recnum,String direction) {
		
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0035-rq>");
		xml.append("<b2e0035-rq>");
		xml.append("<ibknum>"+ibknum+"</ibknum>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<type>"+type+"</type>");
		xml.append("<datescope>");
		xml.append("<from>"+from+"</from>");
		xml.append("<to>"+to+"</to>");
		xml.append("</datescope>");
		xml.append("<amountscope>");
		xml.append("<from>"+amountfrom+"</from>");
		xml.append("<to>"+amountto+"</to>");
		xml.append("</amountscope>");
		xml.append("<begnum>"+begnum+"</begnum>");
		xml.append("<recnum>"+recnum+"</recnum>");
		xml.append("<direction>"+direction+"</direction>");
		xml.append("</b2e0035-rq>");
		xml.append("</trn-b2e0035-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		
		
	    D.info("b2e0035==========="+xml.toString());
	    System.out.println(xml.toString());
	    return xml.toString();
		
		
		
	}
	
	/**
	 * Builds the b2e0002 request, with token in the head and only custdt in the body. The document
	 * is returned without being printed.
	 */
	public static String b2e0002(String termid,String trnid,String custid,String cusopr,String trncod,String token,String custdt,String usbkey)
    {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+ termid+"</termid>");
		xml.append("<trnid>"+ trnid +"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0002-rq>");
		xml.append("<b2e0002-rq>");
		xml.append("<custdt>"+custdt+"</custdt>");
		xml.append("</b2e0002-rq>");
		xml.append("</trn-b2e0002-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		
        return xml.toString();
    }
	
	/**
	 * Instance method that builds the b2e0022 request. from and to go inside datescope, followed
	 * by remtyp, prdtyp and chltyp. The document is returned without being printed.
	 */
	public String b2e0022(String termid, String trnid, String custid,String cusopr, String trncod, String token,String ibknum,String actacn,String from,String to,String remtyp,String prdtyp,String chltyp) {
		
		StringBuffer xml=new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0022-rq>");
		xml.append("<b2e0022-rq>");
		xml.append("<ibknum>"+ibknum+"</ibknum>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<datescope>");
		xml.append("<from>"+from+"</from>");
		xml.append("<to>"+to+"</to>");
		xml.append("</datescope>");
		xml.append("<remtyp>"+remtyp+"</remtyp>");
		xml.append("<prdtyp>"+prdtyp+"</prdtyp>");
		xml.append("<chltyp>"+chltyp+"</chltyp>");
		xml.append("</b2e0022-rq>");
		xml.append("</trn-b2e0022-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		
		return xml.toString();
	}
	
	/**
	 * Builds a b2e0079 request from obssid, insid, begnum and recnum, then posts it. It returns
	 * the response body as a string when the status is 200. On any other status, or on an I/O
	 * failure, it returns an empty string, so the caller cannot tell these cases apart.
	 */
	public static String b2e0079(String termid,String trnid,String custid,String cusopr,String trncod,String token,String obssid,
			String insid,String begnum,String recnum){
		
		
		System.out.println("begin doPost");
		// The target address is read from HttpYhdjUtil.B2E_URL on every call.
		String url = HttpYhdjUtil.B2E_URL;
    	String result ="";

    	HttpPost httpRequst = new HttpPost(url);
    	StringBuffer xml = new StringBuffer();
    	xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+ termid+"</termid>");
		xml.append("<trnid>"+ trnid +"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0079-rq>");
		xml.append("<b2e0079-rq>");
		xml.append("<obssid>"+obssid+"</obssid>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<begnum>"+begnum+"</begnum>");
		xml.append("<recnum>"+recnum+"</recnum>");
		xml.append("</b2e0079-rq>");
		xml.append("</trn-b2e0079-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		
		D.info("b2e0079==========="+xml.toString());
	    System.out.println(xml.toString());
    	
    	StringEntity reqEntity;
		try {
			// A new DefaultHttpClient is created for each call, with the request document as the
			// POST body.
			reqEntity = new StringEntity(xml.toString());
			httpRequst.setEntity(reqEntity);
	    	DefaultHttpClient httpClient = new DefaultHttpClient();
		
    	
    	HttpResponse httpResponse = httpClient.execute(httpRequst);

    	// Only a 200 response has its entity read into result. Any other status leaves result as
    	// the empty string it started with.
    	if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
    			HttpEntity httpEntity = httpResponse.getEntity();
        	result = EntityUtils.toString(httpEntity);
        	
    	}
    	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (ClientProtocolException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (IOException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} 
    	
    	
    	// This point is reached on every path, because all three checked exceptions are caught
    	// above.
    	D.info(result);
        System.out.println("end doPost::"+result);
        return result;
		
		
		
		
		
	}
	
	
	

	
	/**
	 * Builds a b2e0078 request with one detail block per BO_SKR in skrs, in list order. A null
	 * skrs throws NullPointerException on the first line. An empty list writes a count of 0 and no
	 * detail elements.
	 */
	public static String b2e0078N(String termid,String trnid,String custid,String cusopr,String trncod,String token,String transtype,String insid,String obssid,
			String fribkn,String actacn,String actnam,String pybcur,String pybamt,String pybnum,
			String crdtyp,String furinfo,String useinf,String trfdate,String yt,List<BO_SKR> skrs
			){
		
		// The count written to pybnum is the list size, so it always equals the number of detail
		// blocks. For example, three entries give <pybnum>3</pybnum> followed by three detail
		// elements.
		int pybnum1 = skrs.size();
		StringBuffer xml =new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<bocb2e  version=\"120\" security=\"true\" locale=\"zh_CN\">");
		xml.append("<head>");
		xml.append("<termid>"+termid+"</termid>");
		xml.append("<trnid>"+trnid+"</trnid>");
		xml.append("<custid>"+custid+"</custid>");
		xml.append("<cusopr>"+cusopr+"</cusopr>");
		xml.append("<trncod>"+trncod+"</trncod>");
		xml.append("<token>"+token+"</token>");
		xml.append("</head>");
		xml.append("<trans>");
		xml.append("<trn-b2e0078-rq>");
		xml.append("<ceitinfo></ceitinfo>");
		xml.append("<transtype>"+transtype+"</transtype>");
		xml.append("<b2e0078-rq>");
		xml.append("<insid>"+insid+"</insid>");
		xml.append("<fractn>");
		xml.append("<fribkn>"+fribkn+"</fribkn>");
		xml.append("<actacn>"+actacn+"</actacn>");
		xml.append("<actnam>"+actnam+"</actnam>");
		xml.append("</fractn>");
		xml.append("<pybcur>"+pybcur+"</pybcur>");
		xml.append("<pybamt>"+pybamt+"</pybamt>");
		xml.append("<pybnum>"+pybnum1+"</pybnum>");
		xml.append("<crdtyp>"+crdtyp+"</crdtyp>");
		xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
		xml.append("<useinf>"+esc(useinf)+"</useinf>");
		xml.append("<trfdate>"+trfdate+"</trfdate>");
		// Each iteration pulls the payee fields from one BO_SKR through its getters. Only toname
		// is escaped; the other values are inserted verbatim.
		for(int i=0;i<pybnum1;i++){
			BO_SKR skr = skrs.get(i);
			String toibkn = skr.getToibkn();
			String tobank = skr.getTobank();
			String toactn = skr.getToactn();
			String pydcur = skr.getPydcur();
		    String pydamt = skr.getPydamt();
		    String toname = skr.getToname();
		    String toidtp = skr.getToidtp();
		    String toidet = skr.getToidet();
		    String reserve1 = skr.getReserve1();
			String reserve2 = skr.getReserve2();
			String reserve3 = skr.getReserve3();
			String reserve4 = skr.getReserve4();
			xml.append("<detail>");
			xml.append("<toibkn>"+toibkn+"</toibkn>");
			xml.append("<tobank>"+tobank+"</tobank>");
			xml.append("<toactn>"+toactn+"</toactn>");
			xml.append("<pydcur>"+pydcur+"</pydcur>");
			xml.append("<pydamt>"+pydamt+"</pydamt>");
			xml.append("<toname>"+esc(toname)+"</toname>");
			xml.append("<toidtp>"+toidtp+"</toidtp>");
			xml.append("<toidet>"+toidet+"</toidet>");
			// The request-level furinfo is repeated unchanged in every detail, so all payees carry
			// the same text.
			xml.append("<furinfo>"+esc(furinfo)+"</furinfo>");
			xml.append("<reserve1>"+reserve1+"</reserve1>");
			xml.append("<reserve2>"+reserve2+"</reserve2>");
			xml.append("<reserve3>"+reserve3+"</reserve3>");
			xml.append("<reserve4>"+reserve4+"</reserve4>");
			xml.append("</detail>");
		}
		xml.append("</b2e0078-rq>");
		xml.append("</trn-b2e0078-rq>");
		xml.append("</trans>");
		xml.append("</bocb2e>");
		
		
	    D.info("b2e0078pl==========="+xml.toString());
	    System.out.println(xml.toString());
		return xml.toString();
		
	}
}
