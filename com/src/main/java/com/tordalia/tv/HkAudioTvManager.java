/*
 * Exposes sound settings as getter and setter pairs that forward to the one AQ object held in mAQ,
 * which is created along with a lazily built single instance. Setters call mAQ only after a null
 * check, while the getters other than hk_menu_sound_EqualLoudValue_get call it directly. The int
 * constant groups sit beside the methods they are named after, but no method here reads them.
 */
package com.tordalia.tv;

import android.util.Log;

public class HkAudioTvManager {
	private static final String TAG="HkAudioTvManager";
	
	private static HkAudioTvManager sInstance;
	
	/**
	 * Final and assigned once in the constructor; each sound getter and setter goes through it.
	 */
	public final AQ mAQ;
	
	private HkAudioTvManager(){
		Log.d(TAG, " begain enter!");
		mAQ = new AQ();
	}
	
	/**
	 * Creates the instance on the first call and writes a log line on every call, including later
	 * ones.
	 */
	public static HkAudioTvManager getInstance(){
		if(sInstance==null){
			sInstance = new HkAudioTvManager();
		}
		Log.d(TAG,"HkAudioTvManager getObj");
		return sInstance;
	}
	
	/**
     * Sound modes below
     */
    public static final int SOUND_MODE_LIVE       = 0;
    public static final int SOUND_MODE_STANDARD   = 1;
    public static final int SOUND_MODE_CINEMA     = 2;
    public static final int SOUND_MODE_MUSIC      = 3;
    public static final int SOUND_MODE_USER       = 4;
    
    public int hk_menu_sound_SoundMode_get(){	
		return mAQ.getAudioMode();
	}
    
    /**
     * The mode value is passed on unchecked, so it is not limited to the SOUND_MODE constants
     * above.
     */
    public void hk_menu_sound_SoundMode_set(int mModel){
    	if(mAQ!=null){
        	mAQ.setAudioMode(mModel);
        }    	
    }

    /**
     * Surround enable states below
     */
    public static final int SURROUND_ENABLE_OFF   = 0;
    public static final int SURROUND_ENABLE_ON    = 1;
    
	public int hk_menu_sound_Bass_get(){
		return mAQ.getBassLevel();
	}
	
	public void hk_menu_sound_Bass_set(int value){
		if(mAQ!=null){
        	mAQ.setBassLevel(value);
        }
	}
	
	public int hk_menu_sound_Treble_get(){
		return mAQ.getTrebleLevel();
	}
	
	public void hk_menu_sound_Treble_set(int value){
		if(mAQ!=null){
        	mAQ.setTrebleLevel(value);
        }
	}
	
	public int hk_menu_sound_Balance_get(){
		return mAQ.getBalanceLevel();
	}
	
	public void hk_menu_sound_Balance_set(int value){
		if(mAQ!=null){
        	mAQ.setBalanceLevel(value);
        }
	}
	
	/**
	 * Surround and AVL are read and set as booleans here, while their constant groups are ints.
	 */
	public boolean hk_menu_sound_Surround_enable_get(){
		return mAQ.getSurroundMode();
	}
	
	public void hk_menu_sound_Surround_enable_set(boolean value){
		if(mAQ!=null){
        	mAQ.setSurroundMode(value);
        }
	}
	
    /**
     * Auto volume levelling states below
     */
    public static final int AVL_ENABLE_OFF   = 0;
    public static final int AVL_ENABLE_ON    = 1;
    
	public boolean hk_menu_sound_AVL_enable_get(){
		return mAQ.getAutoVolume();
	}
	
	public void hk_menu_sound_AVL_enable_set(boolean value){
		if(mAQ!=null){
        	mAQ.setAutoVolume(value);
        }
	}
	
	public static final int SPDIF_AUTO = 0;
    public static final int SPDIF_PCM  = 1;
    public static final int SPDIF_OFF  = 2;
	/**
	 * Returns whatever mAQ reports; the SPDIF constants are not applied to the result here.
	 */
	public int hk_menu_sound_SPDIFOutput_get(){
		return mAQ.getSPDIFOutput();
	}
	
	public void hk_menu_sound_SPDIFOutput_set(int value){
		if(mAQ!=null){
        	mAQ.setSPDIFOutput(value);
        }
	}
	
	/**
	 * Overload that also passes the Digital flag, and calls setSPDIFOutput2 instead of
	 * setSPDIFOutput.
	 */
	public void hk_menu_sound_SPDIFOutput_set(int value,boolean Digital) {
		if(mAQ!=null){
        	mAQ.setSPDIFOutput2(value,Digital);
        }
	}
	
	/**
     * Audio Description Input  Below
     */
    public static final int AUDIO_DESCRIPTION_ENABLE_OFF  = 0;
    public static final int AUDIO_DESCRIPTION_ENABLE_ON   = 1;
    
	/**
	 * freq and level go to mAQ as given, with no check against the EQUALIZER_FREQ constants below.
	 */
	public void hk_menu_sound_EqualLoudValue_set(int freq, int level) {
		if(mAQ!=null){
        	mAQ.setEqualLoudValue(freq, level);
        }
	}
	/**
	 * Returns 0 if mAQ is null; otherwise it returns the level that mAQ gives for freq.
	 */
	public int hk_menu_sound_EqualLoudValue_get(int freq) {
		int level = 0;
		if(mAQ!=null){
        	level = mAQ.getEqualLoudValue(freq);
        }
		return level;
	}
	
	/**
     * Equalizer Tone  Below
     */
    public static final int EQUALIZER_FREQ_INDEX0 = 125;
    public static final int EQUALIZER_FREQ_INDEX1 = 250;
    public static final int EQUALIZER_FREQ_INDEX2 = 500;
    public static final int EQUALIZER_FREQ_INDEX3 = 1000;
    public static final int EQUALIZER_FREQ_INDEX4 = 2000;
    public static final int EQUALIZER_FREQ_INDEX5 = 4000;
    public static final int EQUALIZER_FREQ_INDEX6 = 12000;
}
