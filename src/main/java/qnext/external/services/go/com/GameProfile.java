/*
 * Keeps a profile of "key,value," text lines, at most FILE_MAX_LINE of them, in the szLines table,
 * which three GameProperty objects read and update. oldProperty holds the values as loaded,
 * gamePropertyNew is the one callers change during a session, and deltaProperty receives their
 * difference. write() rereads the file, adds that difference to the values now stored there,
 * rewrites the lines and saves them, so changes saved to the file since loading are kept.
 */
package qnext.external.services.go.com;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

public class GameProfile{
    
    
    public static final String  LINE_END_SYMBOL="\n";    

    public static final int     FILE_MAX_LINE=100;

    /**
     * One profile line per slot, each ending in LINE_END_SYMBOL; the first null marks the end of
     * the used lines, and GameProperty both reads this array and appends to it.
     */
    public  String        		szLines[];
    private GameProperty  		oldProperty=null;
    public GameProperty   		gamePropertyNew=null;

    private GameProperty           deltaProperty=null;
    private String                 directory=null;     

    public GameProfile(String directory){
	this.directory=directory;
        int i;
        szLines=new String[FILE_MAX_LINE];
        for(i=0;i<FILE_MAX_LINE;i++){
            szLines[i]=null;
        }
        
        oldProperty  =new GameProperty(this);
        gamePropertyNew=new GameProperty(this);
        deltaProperty=new GameProperty(this);

        // The lines must be loaded before loadProperty, which looks keys up in szLines and appends
        // any missing key with its default.
        loadFile();
        oldProperty.loadProperty();
        gamePropertyNew.loadProperty();
        deltaProperty.loadProperty();

    }
    

    /**
     * Reads directory+"profile_services.dat" with a single read of at most 1000 bytes; a missing
     * or unreadable file, or a read returning -1, leaves the table as it was.
     */
    private void loadFile(){
	
        FileInputStream hFile;
        byte                data[];
        int                 dataSize;            
        StringTokenizer     tokenLines;        
        String              sLines,stmp;            
        int                 nLinePos=0;

        try{            
            data=new byte[1000];
            dataSize=0;                        
            hFile=new FileInputStream(directory+"profile_services.dat");
            dataSize=hFile.read(data);
            hFile.close();
           
            if(dataSize<0) return;
            
            sLines=new String(data);            
            // Keeps dataSize-1 characters, dropping the last byte read.
            sLines=sLines.substring(0,dataSize-1);
            
            tokenLines=new StringTokenizer(sLines,LINE_END_SYMBOL);
            nLinePos=0;
            while(tokenLines.hasMoreTokens()){                
                stmp=tokenLines.nextToken();
                if(stmp.length()==0) continue;
                szLines[nLinePos]=stmp+LINE_END_SYMBOL;                
                nLinePos++;
            }
            
        }catch(Exception e){
            return;
        }
    }
    public boolean  write(){
        FileOutputStream      dumpFile=null;
        // The delta must be taken before loadFile and loadProperty replace oldProperty's values
        // with the file's current ones.
        deltaProperty.calcPropertyDelta(oldProperty,gamePropertyNew);
        // Reload the stored file and add the changes of this session to it.
        loadFile();
        oldProperty.loadProperty();    
        oldProperty.add(deltaProperty);
        oldProperty.toLines();        
        try{
            dumpFile=new FileOutputStream(directory+"profile_services.dat");
            for(int i=0;i<szLines.length;i++){
                // Writing stops at the first empty slot, so only the packed front of the table is
                // saved.
                if(szLines[i]==null ) break;                
		dumpFile.write(szLines[i].getBytes(),0,szLines[i].length());
            }            
            dumpFile.close();
            return true;
        }catch(Exception e){
            return false;
        }        
    }
}
