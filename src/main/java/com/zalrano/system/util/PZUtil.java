/*
 * Turns four lists of detail records into numbered voucher line items and appends them to the
 * supplied pzmx list. The lists are processed in a fixed order: jkhxmx, then yfkmx, then grfkmx,
 * then wbwlmx. Each row with a positive amount becomes one BO whose DMBTR is the negated amount.
 * Its BUZEI continues the count from n. Supplier code and name come from BO_ACT_JCSJ_GYSXX
 * queries, and every embedded value is quoted through sqlValue. getPzTxt separately limits line
 * text to 25 characters.
 */
package com.zalrano.system.util;

import com.actionsoft.bpms.bo.engine.BO;
import com.actionsoft.bpms.util.DBSql;

import java.util.List;

public class PZUtil {

    /**
     * Public static and mutable, so a change here affects every later grfkmx line built by
     * creatPz.
     */
    public static String khdm="M1838";
    public static String khmc="待支付报销款";

    /**
     * n is the last line number already used, and each positive row takes the next one. With n=2
     * and two positive rows, the new lines get BUZEI 3 and 4. The caller's n is not updated, so
     * the caller must recount from the returned list, which is pzmx itself.
     */
    public static List<BO> creatPz(List<BO> yfkmx,List<BO> jkhxmx,List<BO> grfkmx,List<BO> wbwlmx,List<BO> pzmx,int n,String GSBER,String RSTGR,String UMSKZ,String jzm,String SGTXT) {
        if(jkhxmx!=null&&jkhxmx.size()>0){
            for(int i=0;i<jkhxmx.size();i++){
                BO jkhx=jkhxmx.get(i);
                String BSCHL="31";
                String jkdh=jkhx.getString("JKDH");
                // Follows the JKDH document number to the EXT5 column of its zdrzh user. That
                // value is then used as the identity number for the supplier lookups.
                String sql="select b.ext5 from BO_ACT_JKGL_JKSQ a left join orguser b on a.zdrzh=b.userid where a.djbh='"+sqlValue(jkdh)+"'";
                String sfzh= DBSql.getString(sql,"EXT5"); //身份证号
                // Code and name are fetched by two separate queries on the same STCEG match.
                String LIFNR=getGysbm(sfzh); //供应商编码
                String LIFNRCN=getGysmc(sfzh); //供应商名称
                Double DMBTR=jkhx.get("BXJE", Double.class); //报销金额
                String JKR=jkhx.getString("JKR");
                // Rows with a zero or negative amount add nothing and use no line number. For
                // example, BXJE 150.0 gives DMBTR -150.0 with posting key 31 and PRCTR 1000.
                if(DMBTR>0){
                    n=n+1;
                    String PRCTR="1000";
                    BO pz=new BO();
                    pz.set("BUZEI",n);
                    pz.set("BSCHL",BSCHL);
                    pz.set("LIFNR",LIFNR);
                    pz.set("LIFNRCN",LIFNRCN);
                    pz.set("DMBTR",-DMBTR);
                    pz.set("GSBER",GSBER);
                    pz.set("PRCTR",PRCTR);
                    pz.set("SGTXT",SGTXT);
                    pzmx.add(pz);
                }

            }
        }
        if(yfkmx!=null&&yfkmx.size()>0){
            for(int i=0;i<yfkmx.size();i++){
                BO yfk=yfkmx.get(i);
                String BSCHL="39";
                // Supplier code and name are read straight from the row instead of being looked
                // up, and the special indicator is fixed to J.
                String LIFNR=yfk.getString("KHDM");
                String LIFNRCN=yfk.getString("SKDW");
                Double DMBTR=yfk.get("FKJE", Double.class);
                if(DMBTR>0) {
                    n = n + 1;
                    BO pz = new BO();
                    pz.set("BUZEI", n);
                    pz.set("BSCHL", BSCHL);
                    pz.set("LIFNR", LIFNR);
                    pz.set("LIFNRCN", LIFNRCN);
                    pz.set("DMBTR", -DMBTR);
                    pz.set("GSBER", GSBER);
                    pz.set("SGTXT", SGTXT);
                    pz.set("UMSKZ","J");
                    pzmx.add(pz);
                }
            }
        }
        if(grfkmx!=null&&grfkmx.size()>0){
            for(int i=0;i<grfkmx.size();i++){
                    BO grf=grfkmx.get(i);
                    // The posting key comes from the jzm argument.
                    String BSCHL=jzm;
                    String yhzh=grf.getString("SKRZH");  //收款人账号
                    String SKRXM=grf.getString("SKRXM"); //收款人姓名
                    getGysbm(yhzh);
                    Double DMBTR=grf.get("JE", Double.class); //报销金额
                    if(DMBTR>0){
                        n=n+1;
                        BO pz=new BO();
                        pz.set("BUZEI",n);
                        pz.set("BSCHL",BSCHL);
                        // Every line here uses the fixed khdm/khmc account, whoever the payee is.
                        pz.set("LIFNR",khdm);
                        pz.set("LIFNRCN",khmc);
                        pz.set("DMBTR",-DMBTR);
                        pz.set("SGTXT",SGTXT);
                        pz.set("GSBER",GSBER);
                        pz.set("UMSKZ","O");
                        pzmx.add(pz);
                    }
            }
        }
        if(wbwlmx!=null&&wbwlmx.size()>0){
            for(int i=0;i<wbwlmx.size();i++){
                BO wbwl=wbwlmx.get(i);
                String BSCHL="39";
                String LIFNR=wbwl.getString("KHDM");
                String LIFNRCN=wbwl.getString("SKDW");
                String sql_sjfl="SELECT skdwlx FROM view_bfda_skdw where no='"+sqlValue(LIFNR)+"'";
                // The payee type decides below whether the code goes into the customer fields or
                // the supplier fields.
                String skdwlx= DBSql.getString(sql_sjfl,"SKDWLX");
                Double DMBTR=wbwl.get("FKJE", Double.class);
                if(DMBTR>0) {
                    n = n + 1;
                    BO pz = new BO();
                    pz.set("BUZEI", n);
                    // Only the exact type 经销商 moves the code and name into KUNNR/KUNNRMC. Any
                    // other result, including no row, keeps LIFNR/LIFNRCN.
                    if("经销商".equals(skdwlx)){
                        pz.set("KUNNR", LIFNR);
                        pz.set("KUNNRMC", LIFNRCN);
                    }else{
                        pz.set("LIFNR", LIFNR);
                        pz.set("LIFNRCN", LIFNRCN);
                    }

                    pz.set("DMBTR", -DMBTR);
                    pz.set("SGTXT", SGTXT);
                    pz.set("GSBER", GSBER);
                    String sql = "select count(*) num from BO_ACT_JCSJ_GYSXX where profs='汇总付款' and no='" + sqlValue(LIFNR) + "'";
                    int num = DBSql.getInt(sql, "num");
                    // A supplier marked 汇总付款 gets posting key 31 and an empty UMSKZ. Otherwise the
                    // line gets key 39 with UMSKZ O.
                    if (num > 0) {
                        pz.set("UMSKZ", "");
                        pz.set("BSCHL", "31");
                    } else {
                        pz.set("UMSKZ", "O");
                        pz.set("BSCHL", "39");
                    }
                    pzmx.add(pz);
                }
            }
        }else{
                return pzmx;
        }
        return pzmx;
    }

    /**
     * The match on STCEG ignores case. A null or empty sfzh finds no supplier.
     */
    public static String getGysbm(String sfzh){
        String bm="";
        if(NullValidate(sfzh).isEmpty()){
            return bm;
        }
        sfzh=sfzh.toLowerCase();
        // Both sides are lowercased, so the case of the stored STCEG does not matter.
        String sql="select NO from BO_ACT_JCSJ_GYSXX where lower(STCEG)='"+sqlValue(sfzh)+"'";
        bm=DBSql.getString(sql,"NO");
        return bm;
    }

    public static String getGysmc(String sfzh){
        String name="";
        if(NullValidate(sfzh).isEmpty()){
            return name;
        }
        sfzh=sfzh.toLowerCase();
        String sql="select NAME from BO_ACT_JCSJ_GYSXX where lower(STCEG)='"+sqlValue(sfzh)+"'";
        name=DBSql.getString(sql,"NAME");
        return name;
    }

    /**
     * Finds the supplier whose yhzh equals the extend1 value of the user with this USERID.
     */
    public static String getGysbmbyUser(String uid){
        String bm="";
        String sql="select gys.no no from  BO_ACT_JCSJ_GYSXX gys left join orguser u on gys.yhzh=u.extend1 where u.USERID='"+sqlValue(uid)+"'";
        bm=DBSql.getString(sql,"NO");
        return bm;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String sqlValue(String value){
        return value==null?null:value.replace("'","''");
    }

    /**
     * A null argument throws NullPointerException. Length is counted in UTF-16 units, so a
     * 30-character text keeps only its first 25.
     */
    public static String getPzTxt(String SGTXT){
        int lenth=SGTXT.length();
        if(lenth>25){
            SGTXT=SGTXT.substring(0,25);
        }
        return SGTXT;
    }

    public static void main(String[] args) {
        String SGTXT="日常费用报销个人支付、供应商付款。凭证文本编辑测试上";
         // The result is discarded, so this only runs the truncation.
         getPzTxt(SGTXT);

    }


    /**
     * Maps null to "" and returns any other value unchanged. getGysbm and getGysmc call this
     * before isEmpty so that null does not throw.
     */
    public static String NullValidate(String rsname) {
        if(rsname=="" || rsname==null){
            rsname="";
        }
        return rsname;
    }
}
