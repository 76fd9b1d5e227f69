/*
 * Plays the go game's sound effects through SoundEffects, each under its own resource key; every
 * play method does nothing while soundOn is false, and the starting state comes from the
 * constructor.
 */
package qnext.external.services.go.com;

import com.qnext.audio.SoundEffects;

// Handles the en/disabling of sounds and the playing of all sounds.
public class SoundManager{
    private boolean  soundOn=true;    
    public SoundManager(boolean soundOn){
        this.soundOn=soundOn;
    }
    public boolean isSoundOn(){return soundOn;}
    public void playSoundMove(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.move");      
    }
    public void playSoundWin(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.win");        
    }
    public void playSoundLose(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.lose");        
    }
    public void playSoundGameStart(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.game_start");        
    }
    public void playSoundButtonClick(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.button_click");        
    }
    public void playSoundDraw(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.draw");        
    }
    public void playSoundKillStones(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.out_move");        
    }
    public void playSoundPass(){
        if(soundOn) SoundEffects.play("qnservice.go.sound.pass");        
    }
    /**
     * Flips the flag; the popup menu's sound item reads it back through isSoundOn to show its
     * state.
     */
    public void toggleSound(){
        soundOn=!soundOn;            
    }
}
