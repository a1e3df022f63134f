package kr.dradavan.ruler;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

/**
 * Plays the ruler's beep, "dab" and tick sounds through one SoundPool, and can raise the music
 * stream volume for the line beeps. Call init() before playing anything.
 */
public class BeepPlayer {
	Context context;

	SoundPool soundPool;
	/**
	 * Holds the sound ids that SoundPool.load returns, not playing stream ids. -1 means not loaded
	 * yet, so play calls are skipped until the delayed load has run.
	 */
	int[] soundIds= {-1, -1, -1, -1, -1, -1, -1, -1};
	private int targetVolume = 8;
	int originalVolume = 8;
	int lastStreamId = 0;
	AudioManager audioManager = null;
	private boolean adjustVolume = false;
	
	int[] beepResIds= {R.raw.beep1, R.raw.beep2, R.raw.beep3, R.raw.beep4};
	
	public BeepPlayer(Context context) {
		this.context = context;
	}
	
	public void init() {
 		if (this.adjustVolume) {
			this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			this.originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Target volume is just over half the maximum, e.g. 15 / 2 + 1 = 8.
			this.targetVolume = maxVolume/2 + 1;
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);   // prevent muted sound
		}

 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AudioAttributes attributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			this.soundPool = new SoundPool.Builder()
					.setAudioAttributes(attributes)
					.build();
 		} else {
			// Before API 21 only the legacy constructor exists. It allows at most 3 sounds playing
			// at once.
			this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0); //(int maxStreams, int streamType, int srcQuality)
 		}
 		
 		if (this.soundPool != null) {
 	        // Handler to have delay for load sound file
 	        Handler loadHandler = new Handler();
 	        // (Runnable, delay time(ms))
 	        loadHandler.postDelayed(new Runnable() {
 	            public void run() {
 	            	int i;
 	            	// Slots 0-3 hold beep1..beep4, slots 4-6 all hold the same "dab" sound, and
 	            	// slot 7 holds the tick used by tick().
 	            	for (i=0; i<4; i++)
 	     	 	        soundIds[i] = soundPool.load(context, beepResIds[i], 1);
 	     	 	    for (i=4; i<7; i++)
 	     	 	        soundIds[i] = soundPool.load(context, R.raw.dab, 1);
 	     	 	    soundIds[7] = soundPool.load(context, R.raw.tuning1, 1);
 	            }
 	        }, 100);       // (Runnable, delay time(ms))
 		}
 	}
	
	// timing of the measurement tick sound
    private long lastTickTime = System.currentTimeMillis();
    private long elapsedTime;
    private long tickDuration = 0;
	    
	/**
	 * Each call starts another endless thread that never stops. More than one call gives
	 * overlapping ticks.
	 */
	public void startWorker() {
	    // start worker thread for tick sound
	    new Thread(new Runnable() {
	        public void run() {
                while (true) {
    				try{
    				    // An interrupt does not end the loop. It only shortens the current 20 ms
    				    // wait.
    				    Thread.sleep(20);   // 50Hz=20ms
    				}
    				catch (java.lang.InterruptedException e) {
    					e.printStackTrace();
    				}
    		        tick();
                }
            }
        }).start();     // for worker   
	}
	
	/**
	 * soundNo must be 0-7. An out-of-range index throws, and the catch below swallows it, so
	 * nothing plays.
	 */
	public void playBeep(int soundNo) {
    	try {
    		if (adjustVolume && audioManager != null && (soundNo==2 || soundNo==3)) {   // if playing top/bottom horizontal line
				int userVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (userVolume < targetVolume) {   // adjust volume if volume lower than target volume
					audioManager.setStreamVolume (AudioManager.STREAM_MUSIC, targetVolume, 0);
					audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);   // prevent muted sound
				}
	    		if (this.soundPool!=null && this.soundIds[soundNo]>=0)
	    			this.lastStreamId = this.soundPool.play(soundIds[soundNo], 1, 1, 0, 0, 1);  // play beep sound

	    		// Restores the volume read at init() one second later, not the userVolume read
	    		// just above. The Handler needs a Looper on the calling thread.
	    		if (userVolume < targetVolume) {   // restore volume if volume lower than target volume
	    			/* wait 1sec for finishing play and restore volume */
	    	        Handler delayHandler = new Handler();
	    	        // (Runnable, delay time(ms))
	    	        delayHandler.postDelayed(new Runnable() {
	    	            public void run() {
	    					audioManager.setStreamVolume (AudioManager.STREAM_MUSIC, originalVolume, 0);
	    	            }
	    	        }, 1000);       // (Runnable, delay time(ms))
	    		}
    		} else {
	    		if (this.soundPool!=null && this.soundIds[soundNo]>=0)
	    			this.lastStreamId = this.soundPool.play(soundIds[soundNo], 1, 1, 0, 0, 1);
    		}
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    }
    
    public void tick() {  // tick tick....
        // tick sound interval according to elapse time duration
    	long nowTime = System.currentTimeMillis();
        this.elapsedTime = nowTime - this.lastTickTime;
        // Advancing by elapsedTime gives the same value as nowTime. Either way, tickDuration adds
        // up the real time since the last call.
        this.lastTickTime = this.lastTickTime + this.elapsedTime;
        this.tickDuration = this.tickDuration + this.elapsedTime;
        
        // generate tick sound
        if (this.tickDuration >= 250) {  // [ms] tck tck.....
        	if (this.soundPool!=null && this.soundIds[7]>=0) {
	        	this.lastStreamId = this.soundPool.play(soundIds[7], 1, 1, 0, 0, 1);
	    		this.tickDuration = 0;
        	}
        }
    }
   
}
