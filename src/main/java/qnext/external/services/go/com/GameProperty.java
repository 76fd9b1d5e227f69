/*
 * Holds one set of profile statistics (bank cents, open counts and clocks for the games zone and
 * the go zone, and a go rating) and moves them between the owning GameProfile's text lines and
 * these fields. loadProperty reads each key, creating a missing one with a default, and toLines
 * writes the fields back into existing lines. calcPropertyDelta and add let GameProfile apply one
 * session's change to freshly loaded values, while toString and toData use a separate ";"-joined
 * form.
 */
package qnext.external.services.go.com;

import java.util.StringTokenizer;

import qnext.external.services.go.FrameLayout;

public class GameProperty{
    
    private  GameProfile profile;    
    private int		bankCents=0;
    private int		gameZoneOpenCount=0;
    public  Clock      	gameZoneTime=null;
    private int		goZoneOpenCount=0;
    public  Clock      	goZoneTime=null;

    /**
     * -1 until loadProperty runs; a profile with no GoRating line starts at 1000.
     */
    private int         goRating=-1;

    public GameProperty(GameProfile profile){
        this.profile=profile;
        gameZoneTime=new Clock();
        goZoneTime=new Clock();
    }
    
    /**
     * Returns the index of the first used line starting with szKey, or -1; the match is by prefix,
     * so no key may be the beginning of another key.
     */
    private int findLine(final String szKey){
        int n=-1;
        for(int i=0;i<GameProfile.FILE_MAX_LINE;i++){
            if(profile.szLines[i]==null) break;
            if(profile.szLines[i].startsWith(szKey)){
                n=i;
                break;
            }
        }
        return n;
    }
    
    /**
     * Returns the text between the first and second comma of the key's line, so "GoRating,1000,\n"
     * gives "1000". A missing key is first appended as "key,defval," in the first free slot; with
     * every slot used, or a line lacking a second field, the result is null.
     */
    private String getOrCreateValue(final String szKey, final String defval){
        String szResult=null;
        int    nLine=findLine(szKey);

        if(nLine==-1){
            nLine=-1;
            for(int i=0;i<GameProfile.FILE_MAX_LINE;i++){
                if(profile.szLines[i]==null){
                    profile.szLines[i]=szKey+","+defval+","+(GameProfile.LINE_END_SYMBOL);
                    nLine=i;
                    break;
                }
            }
        }
        if(nLine==-1) return null;
        StringTokenizer    pairValue=null;
        
        try{            
            pairValue=new StringTokenizer(profile.szLines[nLine],",");
            szResult=pairValue.nextToken();
            szResult=pairValue.nextToken();
            return szResult;
        }catch(Exception e){
            return  null;
        }
    }
    public int   getGoRating(){ return goRating;}
    public void  setGoRating(final int value){ goRating=value;}

    /**
     * Makes this object newValue minus oldValue: bank cents and rating are subtracted, each open
     * count is set to 1 so that every saved session counts as one opening, and each clock is
     * copied from newValue's clock after sub is called on it with the old clock.
     */
    public void calcPropertyDelta(final GameProperty oldValue, final GameProperty newValue){
        gameZoneOpenCount=1;
        bankCents=newValue.bankCents-oldValue.bankCents;
        newValue.gameZoneTime.sub(oldValue.gameZoneTime);
        gameZoneTime.setClock(newValue.gameZoneTime);

        goZoneOpenCount=1;
        goRating=newValue.goRating-oldValue.goRating;
        newValue.goZoneTime.sub(oldValue.goZoneTime);
        goZoneTime.setClock(newValue.goZoneTime);

    }
    
    /**
     * Adds each field of delta to this one; a stored rating of 1000 plus a delta of 15 becomes
     * 1015.
     */
    public void add(final GameProperty delta){
        bankCents+=delta.bankCents;
        gameZoneTime.add(delta.gameZoneTime);
        gameZoneOpenCount+=delta.gameZoneOpenCount;
        goRating+=delta.goRating;
        goZoneOpenCount+=delta.goZoneOpenCount;
        goZoneTime.add(delta.goZoneTime);
    }

    /**
     * Only rewrites a line already present, as "key,value,"; a missing key returns false and adds
     * nothing, and toLines ignores the result.
     */
    private boolean  updateLine(final String value, final String szStr){
        int nLine=findLine(value);
        if(nLine==-1) return false;

        profile.szLines[nLine]=value+","+szStr+","+(GameProfile.LINE_END_SYMBOL);
        return true;
    }


    public void toLines(){
       
        updateLine("BankCents",             Integer.toString(bankCents));
        updateLine("GameZoneOpenCount",     Integer.toString(gameZoneOpenCount));
        updateLine("GameZoneTime",          gameZoneTime.toString());
        updateLine("GoZoneOpenCount",       Integer.toString(goZoneOpenCount));
        updateLine("GoZoneTime",            goZoneTime.toString());

        updateLine("GoRating",              Integer.toString(goRating));
    }

    /**
     * Returns false when any value is null or not a number; fields parsed before the failing one
     * keep their new values.
     */
    public boolean  loadProperty(){
        
        String          szBankCents,szGameZoneOpenCount,szGameZoneTime,szGoZoneOpenCount,
                            szGoZoneTime;

        String          szGoRating;
        
        Clock           clock=new Clock();

        szBankCents=getOrCreateValue("BankCents",Integer.toString(0));
        szGameZoneOpenCount=getOrCreateValue("GameZoneOpenCount","0");
        szGameZoneTime=getOrCreateValue("GameZoneTime",clock.toString());
        
        szGoZoneOpenCount=getOrCreateValue("GoZoneOpenCount","0");
        szGoZoneTime=getOrCreateValue("GoZoneTime",clock.toString());
        
        szGoRating=getOrCreateValue("GoRating",Integer.toString(1000));

        try{ 

            bankCents=Integer.valueOf(szBankCents).intValue();
        
            gameZoneOpenCount=Integer.valueOf(szGameZoneOpenCount).intValue();
            gameZoneTime.toData(szGameZoneTime);
        
            goZoneOpenCount=Integer.valueOf(szGoZoneOpenCount).intValue();
            goZoneTime.toData(szGoZoneTime);

            goRating=(Integer.valueOf(szGoRating).intValue());
            return true;

        }catch(Exception e){
            return false;
        }            
    }
    /**
     * Six fields joined with ";" in the order toData reads them, followed by a trailing ";".
     */
    public final String toString(){
        String str;
        str=Integer.toString(bankCents)+";"+
            Integer.toString(gameZoneOpenCount)+";"+
            gameZoneTime.toString()+";"+
            Integer.toString(goZoneOpenCount)+";"+
            goZoneTime.toString()+";"+
            Integer.toString(goRating)+";"+
            "";
        return str;
    }
    public String getZoneInfoStr(FrameLayout parent){
        return parent.ind.IDS_GO+" - "+goZoneTime.format()+" ("+Integer.toString(goZoneOpenCount)+")"+"\n"+
            parent.ind.IDS_GAMES+" - "+gameZoneTime.format()+" ("+Integer.toString(gameZoneOpenCount)+")";
    }
    /**
     * A malformed string is reported on standard error; fields before the bad token are already
     * set.
     */
    public void toData(final String str){
        StringTokenizer token=new StringTokenizer(str,";");                
        try{           
            bankCents=Integer.valueOf(token.nextToken()).intValue();
            gameZoneOpenCount=Integer.valueOf(token.nextToken()).intValue();
            gameZoneTime.toData(token.nextToken());
            goZoneOpenCount=Integer.valueOf(token.nextToken()).intValue();
            goZoneTime.toData(token.nextToken());
            goRating=Integer.valueOf(token.nextToken()).intValue();
        }catch(Exception e){
            System.err.println(e.toString());
        }
    }
}
