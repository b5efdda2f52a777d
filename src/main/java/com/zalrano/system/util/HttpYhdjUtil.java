/*
 * Sends XML request messages by HTTP POST to the one address held in B2E_URL and reads the
 * replies. Two kinds of public method work in pairs of steps: the b2eNNNN builders take individual
 * fields, have XmlUtil turn them into a request document, post it and return the raw reply body.
 * The getXxx readers take an already built request string, post it themselves, parse the reply
 * with dom4j and walk root, then trans, then a trn-b2eNNNN-rs element, returning the single field
 * the gjzd argument names. getByXml0079Bokbal only parses a string it is given, and getDzxxms is a
 * database lookup. The URL constant is the only state shared between methods; each call creates
 * its own request and client.
 */
package com.zalrano.system.util;

import com.actionsoft.bpms.util.DBSql;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class HttpYhdjUtil {

	// The B2E servlet address; the system property boc.b2e.url points it elsewhere.
	static final String B2E_URL = System.getProperty("boc.b2e.url", "http://172.24.132.19:8080/B2EC/E2BServlet");

	
	/**
	 * 0001 获取令牌报文
	 * @param termid
	 * @param trnid
	 * @param custid
	 * @param cusopr
	 * @param trncod
	 * @param token
	 * @param custdt
	 * @param oprpwd
	 * @param ceitinfo
	 * @param usbkey
	 * @return
	 */
	public static String b2e0001(String termid,String trnid,String custid,String cusopr,String trncod,
			String token,String custdt,String oprpwd,String ceitinfo,String usbkey){
		// Starts empty and is only filled from a 200 reply, so a non-200 status or any caught
		// exception makes the caller get an empty string.
		String result = "";
		 String url = B2E_URL;
		        HttpPost httpRequst = new HttpPost(url);
				CloseableHttpClient httpClient = null;
				CloseableHttpResponse httpResponse = null;
		        try {
					String xml = XmlUtil.b2e0001(termid, trnid, custid, cusopr, trncod, token, custdt, oprpwd, "", usbkey);
					// StringEntity(String) uses its default text/plain ISO-8859-1 content type, so
					// the XML body is written with one byte per character and sent without an XML
					// content type.
					StringEntity reqEntity = new StringEntity(xml);
		              
		            httpRequst.setEntity(reqEntity);
					// The client is created inside the try, so if building the XML throws first,
					// httpClient is still null and the null check in finally skips the close.
					httpClient = HttpClients.createDefault();  
					httpResponse = httpClient.execute(httpRequst);
		            // Only a 200 reply has its body read; any other status leaves the entity
		            // unread and result empty.
		            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		                HttpEntity httpEntity = httpResponse.getEntity();
		               // The "utf-8" argument is only the fallback when the reply's Content-Type
		               // names no charset; the other methods in this class give no fallback and so
		               // get the library default, ISO-8859-1.
		               result = EntityUtils.toString(httpEntity, "utf-8");
		            }
		        } catch (Exception e) {
		            // Catching Exception also covers runtime failures from XmlUtil, so no error
		            // reaches the caller; result is usually still empty here because nothing after
		            // the body read can throw.
		            e.printStackTrace(System.err);
		            D.err(result);
		        }finally{
		        	// Closing the client releases its connections; a failure to close is only
		        	// printed, so the method still goes on to return whatever result holds.
		        	try {
		        		if(httpClient!=null)
		        		  httpClient.close();
		            } catch (IOException e) {
		               e.printStackTrace();
		            }
		        }
		        D.info("end doPost::"+result);
		        return result;
			
	}


	/**
	 * 查询活期存款账号及其明细(b2e0077)
	 * @param termid
	 * @param trnid
	 * @param custid
	 * @param cusopr
	 * @param trncod
	 * @param token
	 * @param ibknum
	 * @param actacn
	 * @param billdate
	 * @param begnum
	 * @param recnum
	 * @return
	 */
	public static String b2e0077(String termid,String trnid, String custid, String cusopr, String trncod,
			String token, String ibknum, String actacn, String billdate, String begnum, String recnum){
		D.info("begin doPost");
		// Unlike b2e0001, the client exists before the try, so the finally block always has a
		// client to close, even when building the XML throws.
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse httpResponse = null;
	    String url = B2E_URL;
	    String result = "";
	    HttpPost httpRequst = new HttpPost(url);
		try {
			String xml = XmlUtil.b2e0077(termid, trnid, custid, cusopr, trncod, token, ibknum, actacn, billdate, begnum, recnum);
			StringEntity reqEntity = new StringEntity(xml);
            
            httpRequst.setEntity(reqEntity);
            httpResponse = httpClient.execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                // No fallback charset is given, so a reply without a charset in its Content-Type
                // is decoded as ISO-8859-1.
                result = EntityUtils.toString(httpEntity);
            }
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		} finally {
			// The response is closed before the client so its connection is released while the
			// client's pool is still open; each close failure is printed and does not stop the
			// other close.
			if(httpResponse != null){
				try {
					httpResponse.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(httpClient != null){
				try {
					httpClient.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        D.info(result);
        D.info("end doPost::"+result);
        return result;
	}
	
	
	/**
	 * 单个账号及其余额（b2e0007）
	 * @param termid
	 * @param trnid
	 * @param custid
	 * @param cusopr
	 * @param trncod
	 * @param token
	 * @param insid
	 * @param obssid
	 * @return
	 */
	public static String b2e0007(String termid,String trnid, String custid, String cusopr, String trncod,
			String token, String insid, String obssid) {
		D.info("begin doPost");
	    String url = B2E_URL;
	    String result = "";
	    HttpPost httpRequst = new HttpPost(url);
		try {
			String xml = XmlUtil.b2e0007(termid, trnid, custid, cusopr, trncod, token, insid, obssid);
			D.info("post xml : "+xml);	
			StringEntity reqEntity = new StringEntity(xml);
            httpRequst.setEntity(reqEntity);
            // A new DefaultHttpClient is built on every call, so no connection or cookie state
            // carries over from one call to the next; reading the body with EntityUtils consumes
            // the stream fully.
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);
            }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(System.err);
		} catch (ClientProtocolException e) {
			e.printStackTrace(System.err);
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
        D.info("return xml : "+result);
        D.info("end doPost");
        return result;
	}
	
	
	/**
	 * B2E客户发送转账实时交易报文（b2e0010）
	 * @param termid
	 * @param trnid
	 * @param custid
	 * @param cusopr
	 * @param trncod
	 * @param token
	 * @param transtype
	 * @param insid
	 * @param obssid
	 * @param fribkn
	 * @param actacn
	 * @param actnam
	 * @param payeeid
	 * @param toibkn
	 * @param tonacn
	 * @param tobknm
	 * @param trnamt
	 * @param trncur
	 * @param priolv
	 * @param furinfo
	 * @param trfdate
	 * @param trftime
	 * @param comacn
	 * @return
	 */
	public static String b2e0010(String termid,String trnid,String custid,String cusopr,String trncod,
			String token,String transtype,String insid,String obssid,String fribkn,String actacn,
			String actnam,String payeeid,String toibkn,String tonacn,String tobknm,
			String trnamt,String trncur,String priolv,String furinfo,String trfdate,String trftime,String comacn){
		D.info("begin doPost");
        String url = B2E_URL;
        String result = "";
        HttpPost httpRequst = new HttpPost(url);
		XmlUtil model = new XmlUtil();
		// The XML is built before the try, so any exception from XmlUtil.b2e0010 propagates to the
		// caller rather than being turned into an empty result.
		String xml = model.b2e0010(termid, trnid, custid, cusopr, trncod, token, transtype, insid, obssid, fribkn, actacn, actnam, payeeid, toibkn, tonacn, tobknm, trnamt, trncur, priolv, furinfo, trfdate, trftime, comacn);
		try {
			StringEntity reqEntity = new StringEntity(xml);
          
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
        D.info(result);
        D.info("end doPost::"+result);
        return result;
	}
	
	
	/**
	 * 交易明细查询（b2e0035）
	 * @param termid
	 * @param trnid
	 * @param custid
	 * @param cusopr
	 * @param trncod
	 * @param token
	 * @param ibknum
	 * @param actacn
	 * @return
	 */
	public static String b2e0035(String termid,String trnid, String custid, String cusopr, String trncod,
			String token, String ibknum, String actacn, String type, String from, String to,
			String amountfrom, String amountto, String begnum, String recnum, String direction) {
		D.info("begin doPost");
	    String url = B2E_URL;
	    String result = "";
	    HttpPost httpRequst = new HttpPost(url);
		try {
			XmlUtil model = new XmlUtil();
			// All sixteen arguments are handed to XmlUtil unchanged and in the same order, so the
			// range, amount and paging values are sent exactly as the caller formatted them.
			String xml = model.b2e0035(termid, trnid, custid, cusopr, trncod, token, ibknum, actacn, type, from, to, amountfrom, amountto, begnum, recnum, direction);
			StringEntity reqEntity = new StringEntity(xml);
		        
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
        D.info(result);
        D.info("end doPost::"+result);
        return result;
	}
	

	/*#账号查询#账号列表查询b2e0005*/
	public static String b2e0005(String termid,String trnid,String custid,String cusopr, String trncod,
			String token,String ibknum,String actacn) {
		D.info("begin doPost");
	    String url = B2E_URL;
	    String result = "";
	    HttpPost httpRequst = new HttpPost(url);
		// Built outside the try, like b2e0010, so an exception while building the message is not
		// caught here.
		String xml = XmlUtil.b2e0005(termid, trnid, custid, cusopr, trncod, token, ibknum, actacn);
		try {
			StringEntity reqEntity = new StringEntity(xml);
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
        D.info(result);
        D.info("end doPost::"+result);
        return result;
	}
	
	public static String getDzxxms(String fhm){
		// Returns the DZXXMS column of BO_BFDA_YHFHM_XXWH for the row whose FHM matches; the code
		// is bound as a query parameter, not concatenated into the SQL.
		return DBSql.getString("select DZXXMS from BO_BFDA_YHFHM_XXWH where FHM=?",new Object[]{fhm});
	}
	
	
	/**
	 * Posts a ready-made request and picks one field out of the trn-b2e0001-rs reply. For example,
	 * with gjzd "token" and a reply whose trn-b2e0001-rs holds a status element and a token child
	 * "abc", the status loop returns nothing, because gjzd is neither "rspcod" nor "rspmsg", and
	 * "abc" is returned. Only "rspcod", "rspmsg" and "token" can end in a match; any other gjzd
	 * gives back the whole raw reply.
	 */
	public static String getToken0001ByXml(String xml,String gjzd){
		// Holds the text of the child named by gjzd, but it is only returned when gjzd is "token".
		String token = "";
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
		try {
		
			StringEntity reqEntity = new StringEntity(xml);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);
                

			    Document doc = null;
					// If the reply is not well-formed XML, the DocumentException catch runs while
					// result already holds the raw body, and that raw text is what the method
					// returns.
					doc = DocumentHelper.parseText(result);
			        Element rootElt = doc.getRootElement(); //获取根节点  
			        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
			        Iterator iterss = rootElt.elementIterator("trans");
			        while(iterss.hasNext()){
			
			        Element recordEless = (Element) iterss.next();
					Iterator itersElIterator =recordEless.elementIterator("trn-b2e0001-rs");
					while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator1 = recordEless1.elementIterator("status");
						// Reset for each trn-b2e0001-rs element, so a code read under one element
						// never answers for the next.
						String rspcod="";
						String rspmsg="";
						while(itersElIterator1.hasNext()){
			                Element itemEles1 = (Element) itersElIterator1.next();
							// elementTextTrim gives null when the child is missing, so a status
							// without rspcod makes this method return null when gjzd is "rspcod".
							rspcod = itemEles1.elementTextTrim("rspcod");
							if(gjzd.equals("rspcod")){
								result = rspcod;
								return result;
							}
							rspmsg = itemEles1.elementTextTrim("rspmsg");
							if(gjzd.equals("rspmsg")){
								result = rspmsg;
								return result;
							}
						}
						
						// Reads the child whose name equals gjzd, but the value is only used when
						// gjzd is "token"; for other names the loop goes on.
						token= recordEless1.elementTextTrim(gjzd);
						if(gjzd.equals("token")){
							result = token;
							return result;
						}
			        }
			        
			        }
				// Reached after a 200 reply with no matching field, so the caller gets the full
				// reply text, which it cannot tell apart from a field value except by content.
				return result;
            }else{
            	// A non-200 status returns the still-empty result without reading the body.
            	return result;
            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		}  catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		}
		return result;
	}
	
	
	
	/**
	 * Reads a b2e0005 reply, which has two status levels. The status directly under trn-b2e0005-rs
	 * only answers a "rspcod" or "rspmsg" request when its code is not B001; the status inside
	 * each b2e0005-rs record answers unconditionally. For example, if the outer rspcod is B001 and
	 * gjzd is "rspcod", the outer check is skipped and the inner record's rspcod is returned.
	 * "bokbal" is answered from the balance elements, while avabal is read but never returned.
	 */
	public static String getByXmlBokbal(String xml,String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        // These "0" values are only starting points; result never takes them, since it is either a
        // matched field, the raw body or empty.
        String bokbal = "0";
        String avabal = "0";
		try {
	
			StringEntity reqEntity = new StringEntity(xml);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        String rspcod = "";
		        String rspmsg="";
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0005-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							// If the status has no rspcod child, rspcod is null and equals throws;
							// the generic catch then logs the error and the raw body is returned.
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
							}
							// rspmsg is always read here, even when the code is B001, but it is
							// only returned for a code other than B001.
							rspmsg = itemEles1.elementTextTrim("rspmsg");
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0005-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							Iterator itersElIterator3 = recordEless2.elementIterator("status");
							while(itersElIterator3.hasNext()){
							    Element recordEless4 = (Element) itersElIterator3.next();
							    rspcod = recordEless4.elementTextTrim("rspcod");
							    // The inner status is checked before the balances, so for a
							    // "rspcod" or "rspmsg" request the first record's status wins even
							    // if later records exist.
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
								 rspmsg = recordEless4.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }

							Iterator itersElIterator2 = recordEless2.elementIterator("balance");
							while(itersElIterator2.hasNext()){
					            Element recordEless3 = (Element) itersElIterator2.next();
								// The first balance element with a bokbal child answers a "bokbal"
								// request; it may be null if the child is missing.
								bokbal = recordEless3.elementTextTrim("bokbal");
								if(gjzd.equals("bokbal")){
									result = bokbal;
									return result;
								}
								avabal = recordEless3.elementTextTrim("avabal");
							}
							// The lookup uses whichever rspcod was assigned last, inner or outer,
							// and its result is only logged, so it does not change what the method
							// returns.
							String msg = getDzxxms(rspcod);
							D.info(msg+"=================");
						}
		            }
			        
		            
				}

            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		} 

        D.info("end doPost::"+result);
		return result;
	}
	
	
	
	/**
	 * Reads a b2e0078 reply. The outer status answers "rspcod" or "rspmsg" only when its code is
	 * not B001; each b2e0078-rs record then answers "insid" or "obssid" before its own status is
	 * checked, and that inner status answers without the B001 condition.
	 */
	public static String getByXml0078Rspcod(String xml,String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        String rspcod = "0";
        String rspmsg = "";
		try {
	
			StringEntity reqEntity = new StringEntity(xml);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0078-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							// The same test is repeated so that rspmsg is only read and returned
							// when the outer code is not B001; with B001, a "rspmsg" request falls
							// through to the inner records.
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
							}
							if(!rspcod.equals("B001")){
								rspmsg = itemEles1.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0078-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							// insid and obssid are taken from the record itself, not from its
							// status, so they are returned regardless of the record's response
							// code.
							String insid = recordEless2.elementTextTrim("insid");
							if(gjzd.equals("insid")){
								result = insid;
								return result;
							}
							String obssid = recordEless2.elementTextTrim("obssid");
							if(gjzd.equals("obssid")){
								result = obssid;
								return result;
							}
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
				                 Element recordEless3 = (Element) itersElIterator2.next();
							    rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }
								
						}
		            }
			        
		            
				}

            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		} 

        // With no match after a 200 reply, result still holds the raw reply text and that is
        // returned.
        D.info("end doPost::"+result);
		return result;
	}


	//////////////////////B2E客户发送获取令牌(b2e0002)报文
	public static String b2e0002(String termid,String trnid,String custid,String cusopr,String trncod,
			String token,String custdt,String usbkey) {
    	D.info("begin doPost");
        String url = B2E_URL;
        String result = "";
        HttpPost httpRequst = new HttpPost(url);
		// Built outside the try, so exceptions from XmlUtil.b2e0002 reach the caller.
		String xml = XmlUtil.b2e0002(termid, trnid, custid, cusopr, trncod, token, custdt, usbkey);
		try {
			StringEntity reqEntity = new StringEntity(xml);
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
        D.info(result);
        D.info("end doPost::"+result);
        return result;
	}

	
	/**
	 * Same walk as getToken0001ByXml but over trn-b2e0002-rs, with one difference: the token is
	 * always read from the fixed child "token", so only "rspcod", "rspmsg" and "token" can match
	 * and any other gjzd returns the raw reply.
	 */
	public static String getToken0002ByXml(String xml,String gjzd){
		String token = "";
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
		try {
		
			StringEntity reqEntity = new StringEntity(xml);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);
                

			    Document doc = null;
					doc = DocumentHelper.parseText(result);
			        Element rootElt = doc.getRootElement(); //获取根节点  
			        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
			        Iterator iterss = rootElt.elementIterator("trans");
			        while(iterss.hasNext()){
			
			        Element recordEless = (Element) iterss.next();
					Iterator itersElIterator =recordEless.elementIterator("trn-b2e0002-rs");
					while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator1 = recordEless1.elementIterator("status");
						// Reset for each trn-b2e0002-rs element, so values never leak from one
						// reply element to the next.
						String rspcod="";
						String rspmsg="";
						while(itersElIterator1.hasNext()){
			                Element itemEles1 = (Element) itersElIterator1.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							if(gjzd.equals("rspcod")){
								result = rspcod;
								return result;
							}
							rspmsg = itemEles1.elementTextTrim("rspmsg");
							if(gjzd.equals("rspmsg")){
								result = rspmsg;
								return result;
							}
						}
						
						// The fixed child name here means a gjzd such as "custid" never reads a
						// child, unlike the 0001 reader, which reads the child named by gjzd.
						token= recordEless1.elementTextTrim("token");
						if(gjzd.equals("token")){
							result = token;
							return result;
						}
			        }
			        
			        }
            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		}  catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		}
        // A non-200 reply falls through to here with result empty; a 200 reply with no match
        // returns the raw body.
        D.info("end doPost::"+result);
		return result;
	}

	
	/**
	 * Reads a b2e0007 reply with the two-level status pattern: the outer status answers only when
	 * its code is not B001, and the status inside each b2e0007-rs answers "rspcod" or "rspmsg"
	 * unconditionally. No other field can match, so any other gjzd gets the raw body.
	 */
	public static String getByXml0007Rspcod(String xml,String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        String rspcod = "0";
        String rspmsg = "";
		try {
	
			StringEntity reqEntity = new StringEntity(xml);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0007-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
							}
							// With B001 the outer rspmsg is not even read, so rspmsg keeps its
							// earlier value and a "rspmsg" request is left to the inner status.
							if(!rspcod.equals("B001")){
								rspmsg = itemEles1.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0007-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
				                 Element recordEless3 = (Element) itersElIterator2.next();
							    rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }		
						}
		            }
			        
		            
				}
            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		} 

        D.info("end doPost::"+result);
		return result;
	}	
	
	
	/**
	 * Unlike the other readers, this one takes no gjzd and always returns rspcod, not result. The
	 * loops keep overwriting rspcod, so the last status found wins: two status elements with codes
	 * A and then B give B. If there is no status, the reply is not 200, parsing fails or any
	 * exception occurs, the starting value "0" is returned.
	 */
	public static String getByXml0010Rspcod(String xml){
			String url = B2E_URL;
	        HttpPost httpRequst = new HttpPost(url);
	        String result = "";
	        String rspcod = "0";
	        String rspmsg = "";
			try {
		
				StringEntity reqEntity = new StringEntity(xml);
	             
	            httpRequst.setEntity(reqEntity);
	            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
	            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	                HttpEntity httpEntity1 = httpResponse.getEntity();
	                result = EntityUtils.toString(httpEntity1);
				    Document doc = null;
					doc = DocumentHelper.parseText(result);
			        Element rootElt = doc.getRootElement(); //获取根节点  
			        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
				    Iterator iterss = rootElt.elementIterator("trans");
				    while(iterss.hasNext()){
				        Element recordEless = (Element) iterss.next();
						Iterator itersElIterator =recordEless.elementIterator("trn-b2e0010-rs");
						while(itersElIterator.hasNext()){
							Element recordEless1 = (Element) itersElIterator.next();
							Iterator itersElIterator1 = recordEless1.elementIterator("status");
							while(itersElIterator1.hasNext()){
				                Element itemEles1 = (Element) itersElIterator1.next();
								rspcod = itemEles1.elementTextTrim("rspcod");
								// rspmsg is read for every status but never returned or logged.
								rspmsg = itemEles1.elementTextTrim("rspmsg");
							}
				        }				        
					}

	            }
			} catch (DocumentException e) {
				e.printStackTrace(System.err);
				D.err(result);
			} catch (Exception e) {
				e.printStackTrace(System.err);
				D.err(result);
			} 

	        D.info("end doPost::"+result);
			// Returns the code rather than the reply text, so a caller can compare it directly but
			// never sees the raw body.
			return rspcod;
		}	
	
	
	public static String b2e0009(String termid,String trnid,String custid,String cusopr,String trncod,
			String token,String transtype,String insid,String obssid,String fribkn,String actacn,
			String actnam,String toibkn,String tonacn,String toname,String toaddr,String tobknm,
			String trnamt,String trncur,String priolv,String furinfo,String trfdate,String trftime,String comacn) throws UnsupportedEncodingException{
		// The name fields are transcoded before the try, so a null actnam, toname, toaddr or
		// tobknm throws NullPointerException straight to the caller; the declared
		// UnsupportedEncodingException cannot occur in practice because UTF-8 and ISO-8859-1 are
		// required on every Java platform.
		D.info("begin doPost");
        String url = B2E_URL;
        String result = "";
        HttpPost httpRequst = new HttpPost(url);
		XmlUtil model = new XmlUtil();
		D.info(toname+"======"+tobknm);
		// Each name is turned into its UTF-8 bytes and each byte into one char. A Chinese
		// character of 3 UTF-8 bytes becomes 3 chars below 0x100, and StringEntity's default
		// ISO-8859-1 writes each back as one byte, so text XmlUtil places unchanged goes out as
		// its UTF-8 bytes. furinfo is passed without this step here.
		String xml = model.b2e0009(termid, trnid, custid, cusopr, trncod, token, transtype, insid, obssid, fribkn, actacn, new String(actnam.getBytes("UTF-8"),"ISO-8859-1"), toibkn, tonacn, new String(toname.getBytes("UTF-8"),"ISO-8859-1"), new String(toaddr.getBytes("UTF-8"),"ISO-8859-1"), new String(tobknm.getBytes("UTF-8"),"ISO-8859-1"), trnamt, trncur, priolv, furinfo, trfdate, trftime, comacn);
		D.info("付款报文"+xml);
		try {
			StringEntity reqEntity = new StringEntity(xml);
            httpRequst.setEntity(reqEntity);
            // The reply is returned raw; getByXml0009Rspcod is the reader for this transaction's
            // response layout.
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
        D.info(result);
		return result;
	}
	
	
	
	
	/**
	 * Reads a b2e0009 reply. Matches return early: the outer status when its code is not B001,
	 * insid or obssid from each b2e0009-rs record, that record's status, and a trn-b2eerror-rs
	 * element found under the same trn-b2e0009-rs. With no match, the method returns the last
	 * rspcod seen, not the raw body. For example, gjzd "rspmsg" with only a B001 outer status and
	 * no inner records returns "B001".
	 */
	public static String getByXml0009Rspcod(String xml,String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        String rspcod = "0";
        String rspmsg = "";
		try {
	
			StringEntity reqEntity = new StringEntity(xml);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0009-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							// For B001 neither rspcod nor rspmsg is returned here, so the inner
							// records and the error element get the chance to answer.
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
							}
							if(!rspcod.equals("B001")){
								rspmsg = itemEles1.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0009-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							// Checked before the record's status, so an "insid" request is
							// answered even when the record's status carries an error code.
							String insid = recordEless2.elementTextTrim("insid");
							if(gjzd.equals("insid")){
								result = insid;
								return result;
							}
							String obssid = recordEless2.elementTextTrim("obssid");
							if(gjzd.equals("obssid")){
								result = obssid;
								return result;
							}
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
				                 Element recordEless3 = (Element) itersElIterator2.next();
							    rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }
						}

				        //错误报文
			            Iterator itersElIterator3 = recordEless1.elementIterator("trn-b2eerror-rs");
				        while(itersElIterator3.hasNext()){
				            Element recordEless2 = (Element) itersElIterator3.next();
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
				                 Element recordEless3 = (Element) itersElIterator2.next();
							    rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }
						}
			        
			        }
		        }

            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		}
		// Every path that reaches here, including non-200 replies and caught exceptions, returns
		// rspcod, which is still "0" if no status element was read.
		D.info(rspcod+"009=================");
        return rspcod;
	}


	public static String b2e0022(String termid, String trnid, String custid,
			String cusopr, String trncod, String token, String ibknum, String actacn,
			String from, String to, String remtyp, String prdtyp, String chltyp) {
		String url = B2E_URL;
        String result = "";
        HttpPost httpRequst = new HttpPost(url);
		XmlUtil model = new XmlUtil();
		// Built outside the try, so an exception from XmlUtil.b2e0022 goes to the caller.
		String xml = model.b2e0022(termid, trnid, custid, cusopr, trncod, token, ibknum, actacn, from, to, remtyp, prdtyp, chltyp);
		try {
			StringEntity reqEntity = new StringEntity(xml);
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
		D.info("end doPost::"+result);
		return result;
	}

	/**
	 * Reads a b2e0022 reply. The outer status answers "rspcod" or "rspmsg" when its code is not
	 * B001; the status in each b2e0022-rs record answers only "rspcod", because its rspmsg is read
	 * and then dropped.
	 */
	public static String getByXml0022Rspcod(String xml0022,String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        String rspcod = "0";
        String rspmsg = "";
		try {
	
			StringEntity reqEntity = new StringEntity(xml0022);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0022-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
							}
							if(!rspcod.equals("B001")){
								rspmsg = itemEles1.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0022-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
								Element recordEless3 = (Element) itersElIterator2.next();
								rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  // This assignment only feeds the local variable; a "rspmsg"
				                  // request is never answered from the inner status.
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
					        }		
						}
		            }
			        
		            
				}
            }
            // Both a 200 reply with no match, which returns the raw body, and a non-200 reply,
            // which returns an empty string, leave through this return inside the try.
            return result;
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		} 
        // Only reached after a caught exception; result is then empty or, if parsing failed, the
        // raw reply text.
        return result;
	}
	
	
	//B2E客户发送中间业行式(实时行号)（b2e0061）
	public static String b2e0061(String termid,String trnid,String custid,String cusopr,String trncod,
			String token,String transtype,String insid,String obssid,String fribkn,String actacn,
			String actnam,String toibkn,String acttyp,String tonacn,String toname,String toaddr,String tobknm,
			String trnamt, String trncur,String priolv,String cuspriolv,String furinfo,String trfdate,String trftime,
			String comacn,String bocflag) throws UnsupportedEncodingException{
		// As in b2e0009, the transcoding happens before the try, so null text fields throw to the
		// caller; here furinfo is transcoded as well, giving five fields that go through the UTF-8
		// to ISO-8859-1 step.
		D.info("begin doPost");
        String url = B2E_URL;
        String result = "";
        HttpPost httpRequst = new HttpPost(url);
		XmlUtil model = new XmlUtil();
		// Same byte-preserving step as in b2e0009: each UTF-8 byte becomes one char so that the
		// ISO-8859-1 entity writes the original bytes back out.
		String xml = model.b2e0061(termid, trnid, custid, cusopr, trncod, token, transtype, insid, obssid, fribkn, actacn, new String(actnam.getBytes("UTF-8"),"ISO-8859-1"), toibkn, acttyp, tonacn, new String(toname.getBytes("UTF-8"),"ISO-8859-1"), new String(toaddr.getBytes("UTF-8"),"ISO-8859-1"), new String(tobknm.getBytes("UTF-8"),"ISO-8859-1"), trnamt, trncur, priolv, cuspriolv, new String(furinfo.getBytes("UTF-8"),"ISO-8859-1"), trfdate, trftime, comacn, bocflag);
		try {
			StringEntity reqEntity = new StringEntity(xml);
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
        D.info(result);
        D.info("end doPost::"+result);
        return result;
	}
	
	
	
	
	//付款
	public static String b2e0078(String termid,String trnid,String custid,String cusopr,String trncod,
			String token,String transtype,String insid,String obssid,String fribkn,String actacn,
			String actnam, String pybcur, String pybamt, String pybnum,String crdtyp,String furinfo,String useinf,String trfdate,
			String toibkn,String tobank,String toactn,String pydcur,String pydamt,String toname,String toidtp,String toidet, String yt,
			String reserve1, String reserve2, String reserve3, String reserve4) throws UnsupportedEncodingException{
		D.info("begin doPost");
        String url = B2E_URL;
        String result = "";
        HttpPost httpRequst = new HttpPost(url);
		XmlUtil model = new XmlUtil();
		// These log the names before transcoding, so the readable text appears in the log rather
		// than the byte-per-char form.
		D.info(toname+":");
		D.info(actnam+":");
		D.info(tobank+":");
		// actnam, tobank and toname are transcoded; furinfo, useinf and the reserve fields are
		// passed as given, so they are written with the entity's plain ISO-8859-1 encoding.
		String xml = model.b2e0078(termid, trnid, custid, cusopr, trncod, token, transtype, insid, obssid, fribkn, actacn, new String(actnam.getBytes("UTF-8"),"ISO-8859-1"), pybcur, pybamt, pybnum, crdtyp, furinfo, useinf, trfdate, toibkn, new String(tobank.getBytes("UTF-8"),"ISO-8859-1"), toactn, pydcur, pydamt, new String(toname.getBytes("UTF-8"),"ISO-8859-1"), toidtp, toidet, yt,reserve1, reserve2, reserve3, reserve4);
		try {
			StringEntity reqEntity = new StringEntity(xml);
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
        D.info(result);
        D.info("end doPost::"+result);
        return result;
	}

	
	/**
	 * Reads a b2e0061 reply. The outer status answers only when its code is not B001; inside each
	 * b2e0061-rs the status is checked before insid and obssid, but since each check returns only
	 * for its own gjzd, the order does not change which value a request gets.
	 */
	public static String getToken0061ByXml(String xml0061,String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        String rspcod = "0";
        String rspmsg = "";
        // Declared here so the fields are kept between records, though only a matching gjzd ever
        // returns them.
        String insid = "";
        String obssid = "";
		try {
			StringEntity reqEntity = new StringEntity(xml0061);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0061-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									D.info(rspcod+"=rspcod========111111111111");
									result = rspcod;
									return result;
								}
							}
							if(!rspcod.equals("B001")){
								rspmsg = itemEles1.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									D.info(rspmsg+"=rspmsg========111111111111");
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0061-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
				                 Element recordEless3 = (Element) itersElIterator2.next();
							    rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }
				            // Read after the record's status loop, so the record's status must
				            // parse without throwing before an "insid" or "obssid" request can be
				            // answered.
				            insid = recordEless2.elementTextTrim("insid");
							if(gjzd.equals("insid")){
								result = insid;
								return result;
							}
							obssid = recordEless2.elementTextTrim("obssid");
							if(gjzd.equals("obssid")){
								result = obssid;
								return result;
							}
						}
		            }
			        
		            
				}

            }else{
            	// A non-200 status returns the still-empty result at once, before any parsing.
            	return result;
            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		}           
        return result;
	}

	
	/**
	 * Reads a b2e0035 reply but only ever returns status fields: the outer status when its code is
	 * not B001 and each b2e0035-rs record's status otherwise. No balance element is read, so any
	 * gjzd other than "rspcod" or "rspmsg" gets the raw reply.
	 */
	public static String getByXml0035Bokbal(String xml0035, String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        String rspcod = "0";
        String rspmsg = "";
		try {
	
			StringEntity reqEntity = new StringEntity(xml0035);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0035-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
							}
							if(!rspcod.equals("B001")){
								rspmsg = itemEles1.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0035-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
				                 Element recordEless3 = (Element) itersElIterator2.next();
							    rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }		
						}
		            }
			        
		            
				}

            }else{
            	return result;
            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		}
		// Reached after a 200 reply with no match, returning the raw body, or after a caught
		// exception.
		return result;
	}
	
	

	/**
	 * Parses a reply string it is given, with no HTTP call, and copies one b2e0079-rs record into
	 * a Hashtable. If parsing fails the error is printed and doc stays null, so the next line
	 * throws NullPointerException to the caller.
	 */
	public static Hashtable getByXml0079Bokbal(String xml0079){
		 Document doc = null;
			try {
				doc = DocumentHelper.parseText(xml0079);
			} catch (DocumentException e) {
				e.printStackTrace(System.err);
			}
	        Element rootElt = doc.getRootElement(); //获取根节点  
	        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
	        Iterator iterss = rootElt.elementIterator("trans");
	        // A single table serves all records, so each later b2e0079-rs overwrites the same keys
	        // and the last record wins: two records with toname X and then Y leave Y. No records
	        // gives an empty table.
	        Hashtable ht1 = new Hashtable();
	        while(iterss.hasNext()){
	            Element recordEless = (Element) iterss.next();
	            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0079-rs");
	            while(itersElIterator.hasNext()){
	                Element itemEle = (Element) itersElIterator.next();//对应你要解析节点下的子节点
	                // actacn and trfdate come from the enclosing trn-b2e0079-rs, so every record
	                // under it reports the same values for them.
	                String actacn = itemEle.elementTextTrim("actacn");
	                String trfdate = itemEle.elementTextTrim("trfdate");
	                String rspcod = "";
	                String rspmsg = "";
	                Iterator itersElIterator21 = itemEle.elementIterator("status");
	                Iterator itersElIterator2 = itemEle.elementIterator("b2e0079-rs");
			        while(itersElIterator2.hasNext()){
			            Element itemEle2 = (Element) itersElIterator2.next();
						Iterator itersElIterator22 = itemEle2.elementIterator("status");
						// When a record has several status elements, the last one wins; a record
						// with none keeps the rspcod and rspmsg of the previous record under the
						// same trn-b2e0079-rs.
						while(itersElIterator22.hasNext()){
			                 Element itemEle21 = (Element) itersElIterator22.next();
			                 rspcod = itemEle21.elementTextTrim("rspcod");
			                 rspmsg = itemEle21.elementTextTrim("rspmsg");
				        }	
						String toibkn = itemEle2.elementTextTrim("toibkn");
						String tobank = itemEle2.elementTextTrim("tobank");
						String toactn = itemEle2.elementTextTrim("toactn");
						String toname = itemEle2.elementTextTrim("toname");
						String pydamt = itemEle2.elementTextTrim("pydamt");
						String toidtp = itemEle2.elementTextTrim("toidtp");
						String toidet = itemEle2.elementTextTrim("toidet");
						String furinfo = itemEle2.elementTextTrim("furinfo");
						String reserve1 = itemEle2.elementTextTrim("reserve1");
						String reserve2 = itemEle2.elementTextTrim("reserve2");
						String reserve3 = itemEle2.elementTextTrim("reserve3");
						String reserve4 = itemEle2.elementTextTrim("reserve4");
						// Hashtable rejects null values, so if any of these children is missing
						// its elementTextTrim null makes put throw NullPointerException, which
						// this method does not catch.
						ht1.put("actacn", actacn);
						ht1.put("trfdate", trfdate);
						ht1.put("rspcod", rspcod);
						ht1.put("rspmsg", rspmsg);
						ht1.put("toibkn", toibkn);
						ht1.put("tobank", tobank);
						ht1.put("toactn", toactn);
						ht1.put("toname", toname);
						ht1.put("pydamt", pydamt);
						ht1.put("toidtp", toidtp);						
						ht1.put("toidet", toidet);
						ht1.put("furinfo", furinfo);
						ht1.put("reserve1", reserve1);
						ht1.put("reserve2", reserve2);
						ht1.put("reserve3", reserve3);
						ht1.put("reserve4", reserve4);
			        }		
	               
	                
	            }
	        }
	        // Keys are the element names themselves, so callers look values up with the same
	        // strings, such as "pydamt" or "rspcod".
	        return ht1;
	}


	//B2E客户发送转账回单实时交易报文（b2e0251）
		public static String b2e0251(String termid,String trnid,String custid,String cusopr,String trncod,
				String token,String insid,String fribkn,String actacn,
				String actnam,String toibkn,String tonacn,String toname,String type,String ibknum,String ffacn,
				String trnamt,String trncur,String priolv,String furinfo) throws UnsupportedEncodingException{
			// The transcoded fields here are actnam, toname, ffacn and furinfo, all done before
			// the try, so a null in any of them throws to the caller.
			D.info("begin doPost");
	        String url = B2E_URL;
	        String result = "";
	        HttpPost httpRequst = new HttpPost(url);
			XmlUtil model = new XmlUtil();
			D.info(toname+":");
			D.info(actnam+":");
			// Each of the four fields goes through the same UTF-8 bytes to one-char-per-byte step,
			// so its UTF-8 bytes survive the entity's ISO-8859-1 encoding.
			String xml = model.b2e0251(termid, trnid, custid, cusopr, trncod, token, insid, fribkn, actacn, new String(actnam.getBytes("UTF-8"),"ISO-8859-1"), toibkn, tonacn, new String(toname.getBytes("UTF-8"),"ISO-8859-1"), type, ibknum, new String(ffacn.getBytes("UTF-8"),"ISO-8859-1"), trnamt, trncur, priolv, new String(furinfo.getBytes("UTF-8"),"ISO-8859-1"));
			try {
				StringEntity reqEntity = new StringEntity(xml);
	            httpRequst.setEntity(reqEntity);
	            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
	            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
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
	        D.info(result);
	        D.info("end doPost::"+result);
	        return result;
		}


	/**
	 * Reads a b2e0251 reply with the same shape as the 0078 reader: the outer status answers when
	 * its code is not B001, and each b2e0251-rs record answers "insid" or "obssid" before its own
	 * status is checked; with no match the raw reply is returned.
	 */
	public static String getByXml0251Rspcod(String xml,String gjzd){
		String url = B2E_URL;
        HttpPost httpRequst = new HttpPost(url);
        String result = "";
        String rspcod = "0";
        String rspmsg = "";
		try {
	
			StringEntity reqEntity = new StringEntity(xml);
             
            httpRequst.setEntity(reqEntity);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity1 = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity1);
			    Document doc = null;
				doc = DocumentHelper.parseText(result);
		        Element rootElt = doc.getRootElement(); //获取根节点  
		        D.info("根节点：" + rootElt.getName()); //拿到根节点的名称  
		        Iterator iterss = rootElt.elementIterator("trans");
		        while(iterss.hasNext()){
		            Element recordEless = (Element) iterss.next();
		            Iterator itersElIterator =recordEless.elementIterator("trn-b2e0251-rs");
		            while(itersElIterator.hasNext()){
			            Element recordEless1 = (Element) itersElIterator.next();
						Iterator itersElIterator4 = recordEless1.elementIterator("status");
						while(itersElIterator4.hasNext()){
				            Element itemEles1 = (Element) itersElIterator4.next();
							rspcod = itemEles1.elementTextTrim("rspcod");
							// A B001 outer code passes both checks over, so rspcod and rspmsg
							// requests are then answered only from the inner records.
							if(!rspcod.equals("B001")){
								if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
							}
							if(!rspcod.equals("B001")){
								rspmsg = itemEles1.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
							}
						}

			            Iterator itersElIterator1 = recordEless1.elementIterator("b2e0251-rs");
				        while(itersElIterator1.hasNext()){
				            Element recordEless2 = (Element) itersElIterator1.next();
							// Read from the record itself, so insid is returned even when that
							// record's status reports an error.
							String insid = recordEless2.elementTextTrim("insid");
							if(gjzd.equals("insid")){
								result = insid;
								return result;
							}
							String obssid = recordEless2.elementTextTrim("obssid");
							if(gjzd.equals("obssid")){
								result = obssid;
								return result;
							}
							Iterator itersElIterator2 = recordEless2.elementIterator("status");
							while(itersElIterator2.hasNext()){
				                 Element recordEless3 = (Element) itersElIterator2.next();
							    rspcod = recordEless3.elementTextTrim("rspcod");
							    if(gjzd.equals("rspcod")){
									result = rspcod;
									return result;
								}
				                  rspmsg = recordEless3.elementTextTrim("rspmsg");
								if(gjzd.equals("rspmsg")){
									result = rspmsg;
									return result;
								}
					        }
						}
			        
			        }
		            
		            
				}
            }
		} catch (DocumentException e) {
			e.printStackTrace(System.err);
			D.err(result);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			D.err(result);
		}
        // Non-200 replies reach here with an empty result; a 200 reply with no matching field
        // returns the full reply text.
        D.info("end doPost::"+result);
		return result;
	}	

}
