/*
 * Keeps up to 100 observers in parallel uid and name arrays, packed at the front. add fills the
 * first free slot, silently drops the entry when all 100 are used, and does not check for
 * duplicates.
 */
package qnext.external.services.go.com;

public class ObserverList{

    private String  names[];
    private String  uids[];

    public ObserverList(){
        names=new String[100];
        uids=new String[100];
    }

    public void clear(){
        for(int i=0;i<100;i++){
            names[i]=null;
            uids[i]=null;
        }
    }
    /**
     * Removes only the first entry with an equal uid, then closes the gap in one pass: each step
     * pulls the next entry down one slot, so deleting A from A,B,C moves B to 0 and C to 1.
     */
    public void delete(String uid){
        for(int i=0;i<100;i++){
            if(uids[i]==null) continue;
            if(uids[i].compareTo(uid)==0){
                uids[i]=null;
                names[i]=null;
                break;
            }
        }
        // repack;
        for(int i=0;i<99;i++){
            if(uids[i]==null && uids[i+1]!=null){
                names[i]=names[i+1];
                uids[i]=uids[i+1];
                names[i+1]=null;
                uids[i+1]=null;
            }
        }
    }
    public String getName(int index){ return names[index];}
    public String getUID(int index){ return uids[index];}
    public int getSize(){
        int s=0;
        for(int i=0;i<100;i++){
            if(uids[i]!=null) s++;
        }
        return s;
    }
    public void add(String obsUid, String obsName){
        for(int i=0;i<100;i++){
            if(uids[i]==null){
                uids[i]=obsUid;
                names[i]=obsName;
                break;
            }
        }
    }
}
