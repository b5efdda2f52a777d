/*
 * Sends bank-enterprise requests through an NC gateway over HTTP: an account balance query, a
 * history detail query, a payment submission and a payment-order search. Each request builds a
 * header map with createPubMap and transaction-specific maps, renders them to XML with a template
 * class, and posts the XML with fixed form fields to the servlet on NCPort. The reply has a prefix
 * stripped, is Base64-decoded and is read as GBK text. A payment first goes through a signing
 * round trip on NCPort2. Package IDs and record sequence numbers come from sequence scripts run
 * through the platform's RuleAPI.
 */
package com.zalrano.system.util;

import com.actionsoft.bpms.util.UtilDate;
import com.actionsoft.sdk.local.SDK;
import com.actionsoft.sdk.local.api.RuleAPI;
import com.zalrano.system.icbc.BalanceSearchTemplate;
import com.zalrano.system.icbc.DetailSearchTemplate;
import com.zalrano.system.icbc.PayOrderCommitTemplate;
import com.zalrano.system.icbc.PayOrderSearchTemplate;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jpack.util.BASE64Decoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class HttpIcbcUtil {

	/**
	 * Must stay volatile for the double-checked locking in getInstance; without it another thread
	 * could see the reference before the constructor has finished.
	 */
	private static volatile HttpIcbcUtil httpIcbcUtil;

	private HttpIcbcUtil()
	{

	}

	/**
	 * The outer null check avoids locking once the instance exists. The inner check, made under
	 * the class lock, stops two threads that both saw null from each creating an instance.
	 */
	public static HttpIcbcUtil getInstance()
	{
		if (httpIcbcUtil == null)
		{
			synchronized (HttpIcbcUtil.class)
			{
				if (httpIcbcUtil == null)
				{
					httpIcbcUtil = new HttpIcbcUtil();
				}
			}
		}
		return httpIcbcUtil;
	}

	    //文件编码格式
	    private static final String sCoding = "GBK";
	    /**
	     * Sent as the Version form field in every servlet request.
	     */
	    private static final String cmpVersion = "0.0.1.0";
	    //银行行号
	    private static final String sBankCode = "102";
	    //集团客户号
	    private static final String sGroupCIS = "020000459999AAA";
	    /**
	     * Used in the userID query parameter, the ID form field and the header map's ID entry, so
	     * all three always agree.
	     */
	    private static final String sID = "test20181229.y.0200";
	    private static final String sLanguage = "zh_CN";
	    /**
	     * Sent as zipFlag, but only in the payment submission.
	     */
	    private static final String sZip = "0";
	    /**
	     * Host and ports are read once, when the class loads, so changing these system properties
	     * afterwards has no effect. NCPort serves the request servlet, and NCPort2 is the signing
	     * endpoint used only by commitPayOrder.
	     */
	    private static final String NCIp = System.getProperty("icbc.nc.ip", "172.17.83.231");
	    private static final String NCPort = System.getProperty("icbc.nc.port", "7070");
	    private static final String NCPort2 = System.getProperty("icbc.nc.port2", "7080");

	    RuleAPI ruleApi = SDK.getRuleAPI();

		/**
		 * Returns a new map on each call. fSeqno should be the same package ID as the PackageID
		 * form field so that the XML header matches the request. TranTime uses HHmmssSSS, so
		 * 14:03:07.045 becomes "140307045".
		 */
		private  Map<String,String> createPubMap(String sTransCode,String fSeqno){
	    	Map<String,String> pubMap=new HashMap<>();
	    	pubMap.put("TransCode", sTransCode);
	    	pubMap.put("CIS", sGroupCIS);
	    	pubMap.put("BankCode", sBankCode);
	    	pubMap.put("ID", sID);
	    	pubMap.put("TranDate", UtilDate.datetimeFormat(new Date(),"yyyyMMdd"));
	    	pubMap.put("TranTime", UtilDate.datetimeFormat(new Date(),"HHmmssSSS"));
	    	pubMap.put("fSeqno", fSeqno);
	    	return pubMap;
	    }



	    //账户余额查询

	    @Test
	    public void getAccountBalance(){
	    	// Both the account and the package ID are fixed here, and the decoded reply is only
	    	// logged, because the method takes no arguments and returns nothing.
	    	String accountNo="0200004519000100324";
	    	String sendTime=getSendTime();		//获取报文提交时间

	    	String sTransCode="QACCBAL";		//QACCBAL：活期账户/协定账户实时信息查询
	    	// This fixed value is reused as PackageID in the URL, in the form fields and as fSeqno
	    	// in the header.
	    	String sPackageID="2320000000000000000017";		//业务包序号


	    	// The query string carries userID, PackageID and SendTime, while the form fields added
	    	// below travel in the urlencoded body.
	    	String urlStr = "http://"+NCIp+":"+NCPort+"/servlet/ICBCCMPAPIReqServlet?userID="+sID+"&PackageID="+sPackageID+"&SendTime="+sendTime;
	        HttpClient client = new HttpClient();
	        PostMethod post = new PostMethod(urlStr);

	        // Declares GBK for the request, the same charset used to decode the reply.
	        post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + sCoding); // 在头文件中设置转码
	        //====================必输项====start==================
	        post.addParameter("Version", cmpVersion);
	        post.addParameter("TransCode", sTransCode);
	        post.addParameter("BankCode",  sBankCode);
	        post.addParameter("GroupCIS", sGroupCIS);
	        post.addParameter("ID",  sID);
	        post.addParameter("PackageID", sPackageID);//订单号
	        // Cert is always sent empty.
	        post.addParameter("Cert", "");

	        post.addParameter("Language", sLanguage);
	        //====================必输项====end==================

	      try {
	    	  BalanceSearchTemplate bTemplate = new BalanceSearchTemplate();
	    	  Map<String,String> pubMap = createPubMap(sTransCode,sPackageID);
	    	  Map<String,String> inMap = new HashMap<>();
	    	  // TotalNum is "1" because rdMap holds exactly one record.
	    	  inMap.put("TotalNum", "1");
	    	  Map<String,String> rdMap = new HashMap<>();
	    	  rdMap.put("iSeqno", "00000000000000001");
	    	  rdMap.put("AccNo", accountNo);
	    	  String reqData=bTemplate.getTemplate(pubMap, inMap, rdMap);
	    	  post.addParameter("reqData", reqData);
	    	  // The HTTP status is only logged, and the body is parsed whatever the status was.
	    	  int returnFlag=client.executeMethod(post);
	    	  D.info("返回码：" + returnFlag);

	    	  String postResult = post.getResponseBodyAsString();
	    	  D.info("******************************NC返回******************************\n");
	    	  D.info(postResult);

	    	  // A reply starting with "reqData=" loses those 8 characters, so "reqData=QUJD"
	    	  // leaves "QUJD". Any other reply loses its first 10 characters, and a reply shorter
	    	  // than that throws StringIndexOutOfBoundsException, which the generic catch below
	    	  // handles.
	    	  if (postResult.startsWith("reqData=")){	//响应内容要去掉“reqData=  ”
	    		  postResult=postResult.substring(8);
	    	  }else{
	    		  postResult=postResult.substring(10);
	    	  }
	    	  // A decoding failure yields null, and new String(null, ...) then throws
	    	  // NullPointerException into the generic catch.
	    	  byte[] decodeResult = getFromBASE64(postResult);
	    	  String result=new String(decodeResult,"GBK");	//解码生成字符串
	    	  D.info("******************************银企互联返回数据******************************\n");
	    	  D.info(result);
	      } catch (HttpException e) {
	    	  D.err("执行工行查询失败，错误信息HttpException："+e.getMessage());
	    	  e.printStackTrace(System.err);
	      } catch (Exception e) {
	    	  D.err("执行工行查询失败，错误信息Exception："+e.getMessage());
	    	  e.printStackTrace(System.err);
	      } finally {
	          // Runs on success and on failure alike, so the connection is always released.
	          post.releaseConnection();
	      }
	    }

	    /**
	     * Runs a detail query for a fixed account with the default date window.
	     */
	    public static void main(String[] args) {
	    	HttpIcbcUtil.getInstance().getDetail("0200004519000100324");
	    	}


	    /***********************************************************************
	     * 支付指令提交：先将待签名报文发送到NC签名，再把签名后的数据提交到工行
	     ***********************************************************************/

	    public String commitPayOrder(String payAmt,String payAccNo ,String recAccNo,String RecAccNameCN ){
	    	// Payment takes two round trips. The unsigned XML goes to the NC signing port
	    	// (NCPort2) as INFOSEC_SIGN/1.0, and only the signed part of that answer is posted as
	    	// reqData to the servlet on NCPort. Like getDetail, it returns the bank's decoded answer,
	    	// or "error" when signing, the submission or the NC's answer fails.
	    	String sendTime=getSendTime();		//获取报文提交时间
	    	String sTransCode="PAYENT";		//交易代码
	    	// The same generated ID goes into the header, the URL and the PackageID form field.
	    	String sPackageID=ruleApi.executeAtScript("PAYENT@sequence(PAYENT,23,0)");
	    	getInstance().createPubMap("PAYENT", "");
	    	String date = UtilDate.datetimeFormat(new Date(),"yyyyMMdd");			//yyyyMMdd

	    	try {
	    		 //设置建立连接的目的URL
	            URL aURL = new URL("http://"+NCIp+":"+NCPort2);
	            //开始建立连接
	            HttpURLConnection urlConnection = (HttpURLConnection) aURL.openConnection();
	             //指定使用 POST 请求方式
	            urlConnection.setRequestMethod("POST");

	            //发送 POST 请求必须设置下面两行
	            urlConnection.setDoInput(true);
	            // setDoOutput(true) is needed before getOutputStream can be used to write the
	            // body.
	            urlConnection.setDoOutput(true);

	            urlConnection.setUseCaches(false); //POST请求不能使用缓存

	            /*****************************************单笔付款信息录入 ***********************************************/
	            PayOrderCommitTemplate pCommitTemplate = new PayOrderCommitTemplate();
	            Map<String, String> pub = createPubMap(sTransCode, sPackageID);
	            //in map
	            Map<String,String> in = new HashMap<>();
	            // TotalNum "1" and TotalAmt equal to PayAmt stay consistent only because rd holds
	            // a single record.
	            in.put("SettleMode", "0");
	            in.put("TotalNum", "1");
	            in.put("TotalAmt", payAmt); //付款总金额
	            // Combines yyyyMMdd with HHmmssSSS, giving 17 digits, for example date plus
	            // "093015250".
	            in.put("SignTime", date + UtilDate.datetimeFormat(new Date(),"HHmmssSSS"));

	            Map<String,String> rd=new HashMap<>();
	            // The record number comes from a year-scoped sequence script, separate from the
	            // package ID.
	            rd.put("iSeqno", ruleApi.executeAtScript("@sequenceYear(iSeqno,20,0)"));
	            rd.put("PayType", "1");
	            rd.put("PayAccNo", payAccNo);
	            rd.put("RecAccNo", recAccNo);
	            rd.put("RecAccNameCN", RecAccNameCN);
	            rd.put("SysIOFlg", "1");
	            rd.put("CurrType", "001");
	            rd.put("PayAmt", payAmt);		//付款金额
	            String sContentSign = pCommitTemplate.getTemplate(pub, in, rd);		//待签名XML
	            D.info("sContentSign="+sContentSign);


	          //添加请求参数并设置请求属性
	            urlConnection.setRequestProperty("Content-Length", String.valueOf(sContentSign.getBytes(sCoding).length));
	            //待签名的数据
	            urlConnection.setRequestProperty("Content-Type", "INFOSEC_SIGN/1.0");		//待签名数据的格式

	            BufferedOutputStream bos = new BufferedOutputStream(urlConnection.getOutputStream());
	            bos.write(sContentSign.getBytes(sCoding));

	            bos.flush();
	            bos.close();

	            //开始请求
		        int responseCode =urlConnection.getResponseCode();		//返回码
		        // Any status other than 200 is logged and falls through to return "error".
		        if (responseCode == HttpURLConnection.HTTP_OK) {
		            //接收签名后的数据
		             StringBuffer repContent = new StringBuffer("");
		             // readLine drops the line breaks, so repContent is the whole body joined into
		             // one string. Only the text between the sign tags is used from it.
		             InputStreamReader inReader = new InputStreamReader(urlConnection.getInputStream());
		             BufferedReader bufferedReader = new BufferedReader(inReader);
		             String readLine = null;
		             while ((readLine = bufferedReader.readLine()) != null) {
		                     repContent.append(readLine);
		             }
		             inReader.close();
		             urlConnection.disconnect();
		             int beginSign = 0 ;	//开始截取的索引
	            	 int endSign = 0;		//结束截取的索引
	            	 try {
						// For "<x><sign>ABC</sign></x>", indexOf gives 3, so beginSign is 9 and
						// endSign is 12, which yields "ABC". A missing <sign> gives -1 + 6 = 5,
						// which is less than 6, and a missing </sign> gives an endSign below
						// beginSign. Both cases return "error".
						beginSign = repContent.indexOf("<sign>") + "<sign>".length();
						endSign = repContent.indexOf("</sign>");
						if (beginSign < "<sign>".length() || endSign < beginSign) throw new IllegalStateException(repContent.toString());
					} catch (Exception e) {
						D.info("！接收签名数据失败，请检查nc设置！");
						return "error";
					}
				   String repSignContent = repContent.substring(beginSign,endSign);//返回签名信息 XML格式

		//======================================================付款指令提交  =============================================================
			    	String urlStr = "http://"+NCIp+":"+NCPort+"/servlet/ICBCCMPAPIReqServlet?PackageID="+sPackageID+"&SendTime="+sendTime;
			        HttpClient myclient = new HttpClient();
			        PostMethod mypost = new PostMethod(urlStr);

			        mypost.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset="+sCoding);
			        //====================必输项====start==================
			        mypost.addParameter("Version", cmpVersion);
			        mypost.addParameter("TransCode", sTransCode);
			        mypost.addParameter("BankCode",  sBankCode);
			        mypost.addParameter("GroupCIS", sGroupCIS);
			        mypost.addParameter("ID",  sID);
			        mypost.addParameter("PackageID", sPackageID);//订单号
			        mypost.addParameter("Cert", "");

			        mypost.addParameter("Language", sLanguage);
			        mypost.addParameter("zipFlag", sZip);

			        // The body carries the signed content returned by NC, not the raw template
			        // XML.
			        mypost.addParameter("reqData", repSignContent);

			        D.info("开始发送到加密端..."+System.currentTimeMillis());
			        // Only MalformedURLException and IOException are caught in this method, so a
			        // runtime exception here, such as a short reply in substring or a null from
			        // decoding, reaches the caller.
			        int returnFlag=myclient.executeMethod(mypost);
			        D.info("已返回数据，返回码："+returnFlag);


			        String postResult = mypost.getResponseBodyAsString();
			        // This uses the same prefix rule as the queries. Here the prefix also decides
			        // whether success or failure is logged and returned, and the remainder is
			        // decoded either way.
			        boolean accepted = postResult.startsWith("reqData=");
			        if (accepted){	//响应内容要去掉“reqData=  ”
			        	postResult=postResult.substring(8);
			        	D.info("操作成功：");
			        }else{
			        	postResult=postResult.substring(10);
			        	D.info("操作失败，错误信息：");
			        }

			        byte[] decodeResult = getFromBASE64(postResult);
			        String result=new String(decodeResult,sCoding);	//解码生成字符串
			        D.info(result);
			        // On rejection the decoded bank message is only logged, and the caller
			        // receives "error".
			        return accepted ? result : "error";

		        }else{
		        	D.info("NC签名失败");
		        }

	      } catch (MalformedURLException e) {
	          e.printStackTrace();
	      } catch (IOException e) {
	          e.printStackTrace();
	      }
	      return "error";
	    }

	    /**
	     * Before 05:00 the reference date moves back one day. At 03:00 the window runs from two
	     * days ago to yesterday; at 10:00 it runs from yesterday to today.
	     */
	    public String getDetail(String accountNo){
	    	Date date=new Date();
	    	Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			if(hour < 5){
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				date = calendar.getTime();
			}
			return getDetail(accountNo, date);
	    }

	    /**
	     * Builds a one-day window that ends on date. Both ends are later formatted as yyyyMMdd, so
	     * the time of day is dropped.
	     */
	    public String getDetail(String accountNo, Date date)
	    {
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(date);
	        calendar.add(Calendar.DAY_OF_MONTH, -1);
	        Date beginDate = calendar.getTime();
	        return getDetail(accountNo, beginDate, date);
	    }

	    /**
	     * Follows the same request and reply handling as the balance query but returns the decoded
	     * text. Any exception makes it return "error".
	     */
	    public String getDetail(String accountNo, Date beginDate ,Date endDate){
	    	String sendTime=getSendTime();		//获取报文提交时间
	    	String sTransCode="QHISD";		//QHISD：历史明细查询
	    	String sPackageID = ruleApi.executeAtScript("QHISD@sequence(QHISD,23,0)");
	    	getInstance().createPubMap(sTransCode, "");
	    	String urlStr = "http://"+NCIp+":"+NCPort+"/servlet/ICBCCMPAPIReqServlet?userID="+sID+"&PackageID="+sPackageID+"&SendTime="+sendTime;
	        HttpClient client = new HttpClient();
	        PostMethod post = new PostMethod(urlStr);
	        post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + sCoding); // 在头文件中设置转码
	        //====================必输项====start==================
	        post.addParameter("Version", cmpVersion);
	        post.addParameter("TransCode", sTransCode);
	        post.addParameter("BankCode",  sBankCode);
	        post.addParameter("GroupCIS", sGroupCIS);
	        post.addParameter("ID",  sID);
	        post.addParameter("PackageID", sPackageID);//订单号
	        post.addParameter("Cert", "");

	        post.addParameter("Language", sLanguage);
	        //====================必输项====end==================

	      try {

	    	  // This template takes only the header and input maps; no record map is passed.
	    	  DetailSearchTemplate dTemplate = new DetailSearchTemplate();
	    	  Map<String,String> pubMap = createPubMap(sTransCode,sPackageID);
	    	  Map<String,String> inMap = new HashMap<>();
	    	  String endDateStr=UtilDate.datetimeFormat(new Date(),"yyyyMMdd");
	    	  inMap.put("AccNo", accountNo);
	    	  inMap.put("BeginDate", UtilDate.datetimeFormat(beginDate,"yyyyMMdd"));
	    	  inMap.put("EndDate", UtilDate.datetimeFormat(endDate,"yyyyMMdd"));
	    	  // The only amount bounds sent are the fixed 0 and 10000.
	    	  inMap.put("MinAmt", "0");
	    	  inMap.put("MaxAmt", "10000");

	    	  String reqData=dTemplate.getTemplate(pubMap, inMap);
	    	  post.addParameter("reqData", reqData);
	    	  D.info("reqData："+reqData);
	    	  int returnFlag=client.executeMethod(post);
	    	  D.info("返回码：" + returnFlag);
	    	  String postResult = post.getResponseBodyAsString();
	    	  D.info("******************************NC返回******************************\n");
	    	  D.info(postResult);
	    	  // Uses the same prefix rule as the balance query: strip 8 characters after
	    	  // "reqData=", otherwise strip 10.
	    	  if (postResult.startsWith("reqData=")){
	    		  postResult=postResult.substring(8);
	    	  }else{
	    		  postResult=postResult.substring(10);
	    	  }
	    	  byte[] decodeResult = getFromBASE64(postResult);
	    	  String result=new String(decodeResult,"GBK");	//解码生成字符串
	    	  D.info("******************************银企互联返回数据******************************\n");
	    	  D.info(result);
	    	  return result;
	      } catch (HttpException e) {
	    	  D.err("执行工行查询失败，错误信息HttpException："+e.getMessage());
	    	  e.printStackTrace(System.err);
	          return "error";
	      } catch (Exception e) {
	    	  D.err("执行工行查询失败，错误信息Exception："+e.getMessage());
	    	  e.printStackTrace(System.err);
		      return "error";
	      } finally {
	          post.releaseConnection();
	      }
	    }

	    /**
	     * Uses the HttpComponents client and posts the rendered XML as the raw body, with no form
	     * fields or query string. The reply is read as UTF-8 text and is not Base64-decoded. It
	     * returns "" on a non-200 status or on any exception.
	     */
	    public String searchPayOrder(){
	    	String result = "";
	    	String url = "http://"+NCIp+":"+NCPort+"/servlet/ICBCCMPAPIReqServlet";
	    	HttpPost httpRequst = new HttpPost(url);
	    	CloseableHttpClient httpClient = null;
	    	CloseableHttpResponse httpResponse = null;
	    try {
	    	PayOrderSearchTemplate poTemplate = new PayOrderSearchTemplate();
	    	// The template gets the QPAYENT header and empty strings for its other two arguments.
	    	String xml = poTemplate.getTemplate(createPubMap("QPAYENT", ""), "", "");
	    	// StringEntity(String) uses the library's default text/plain content type and
	    	// ISO-8859-1 charset.
	    	StringEntity reqEntity = new StringEntity(xml);
	    	httpRequst.setEntity(reqEntity);
	    	httpClient = HttpClients.createDefault();
	    	httpResponse = httpClient.execute(httpRequst);
	    	//验证返回码来确定请求是否成功
	    	if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	    		//成功和响应拿到返回的实体内容（返回值）
	    		HttpEntity httpEntity = httpResponse.getEntity();
	    		result = EntityUtils.toString(httpEntity, "utf-8");
	    	}
	    } catch (Exception e) {
	    	e.printStackTrace(System.err);
	    	D.err(result);
	    } finally {
	    	// Closing the client also releases the connection held by httpResponse.
	    	if (httpClient != null) {
	    		try {
	    			httpClient.close();
	    		} catch (IOException ex) {
	    			ex.printStackTrace();
	    		}
	    	}
	    }
	    	return result;
	    }

	    /**
	     * 将base 64格式字符串解码成字节数组
	     */
	    private static byte[] getFromBASE64(String s) {
	        // Returns null for null input and for any decoding exception. Callers that pass the
	        // result to new String then fail with NullPointerException.
	        if (s == null)
	            return null;
	        BASE64Decoder decoder = new BASE64Decoder();
	        try {
	            return decoder.decodeBuffer(s);
	        } catch (Exception e) {
	            return null;
	        }
	    }

	    //获取报文提交时间
	    private static String getSendTime() {
	    	Calendar rightNow = Calendar.getInstance();		//时间
	    	int year = rightNow.get(Calendar.YEAR);
	    	// Calendar.MONTH counts from zero, so January is 0 and the +1 makes it 1.
	    	int month =rightNow.get(Calendar.MONTH) + 1;
	    	int date = rightNow.get(Calendar.DAY_OF_MONTH) ;
	    	int hour = rightNow.get(Calendar.HOUR_OF_DAY) ;
	    	int minute = rightNow.get(Calendar.MINUTE);
	    	int second = rightNow.get(Calendar.SECOND);
	    	// Each field after the year is padded to two digits: always 14 characters, yyyyMMddHHmmss.
	    	return String.format("%d%02d%02d%02d%02d%02d", year, month, date, hour, minute, second);
	    }
}
