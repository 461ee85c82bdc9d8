package com.tordalia.tv.callback;

import android.os.Parcel;

import com.tordalia.tv.Tv;
import com.tordalia.tv.bean.DtvEwsData;
import com.tordalia.tv.bean.StreamTime;

/**
 * Abstract class of DTV CallBack
 * 
 */
public abstract class DTVCallback {

	/**
	 * on DTV progam manual scan done
	 */
	public void onDTVManualScanDone(Tv mTvO, Parcel rev) {
    }

	/**
	 * on DTV progam scan frequency done
	 */
	public void onDTVScanFreqDone(Tv mTvO, Parcel rev) {
    }

	/**
	 * on DTV progam auto scan done
	 */
	public void onDTVAutoScanDone(Tv mTvO, Parcel rev) {
    }

	/**
	 * on DTV progam update scan done
	 */
	public void onDTVUpdateScanDone(Tv mTvO, Parcel rev) {
    }

	/**
	 * on DTV progam scan frequency begin
	 */
	public void onDTVScanFreqBegin(Tv mTvO, int frequence) {
    }

	/**
	 * on DTV progam Standby scan done
	 */
	public void onStandbyScanDone(Tv mTvO, Parcel rev) {
    }

	/**
	 * on DTV signal changed
	 */
	public void onDTVSignalChange(Tv tv, int signal_strengthen_value,
			int signal_snr_value, int signal_per_value, long signal_frequency) {
    }

	/**
	 * The hooks without Javadoc follow the same pattern: each is empty and receives the Tv plus
	 * the raw event data.
	 */
	public void onDTVPicInfoWithParcel(Tv mTvO, Parcel info) {
    }

	public void onDTVTimeShiftError(Tv mTvO, int errorcode) {
    }

	/**
	 * when play program completed.
	 * 
	 */
	public void onDTVPlayChannelCompleted(Tv mTvO, int result,
			int Tv_Play_Stream_type, boolean is_radio) {
    }

	/**
	 * DTV Present EPG update
	 */
	public void onDTVPresentEpgUpdate(Tv tv, int eventId) {
    }

	/**
	 * DTV Follow EPG update
	 */
	public void onDTVFollowEpgUpdate(Tv tv, int eventId) {
    }

	/**
	 * DTV Schedule EPG update
	 */
	public void onDTVScheduleEpgUpdate(Tv tv, int eventId) {
	}

	public void onDTVChannelInfoUpdate(Tv mTvO, Parcel rev) {
    };

	public void onDTVChannelListUpdate(Tv tv) {
	};

	/**
	 * This overload and the StreamTime overload are independent no-ops that do not forward to each
	 * other, so overriding one does not catch calls to the other.
	 */
	public void onDTVStreamTimeUpdate(Tv tv, int hour, int minute) {
    }

	/**
	 * Update Stream Time
	 * 
	 * @param streamt
	 *            StreamTime
	 */
	public void onDTVStreamTimeUpdate(Tv tv, StreamTime streamt) {
	};

	public void onDTVPlayFirstChannel(Tv tv) {
    }

	/**
	 * By default this forwards to the three-argument overload with ts_changed set to false. A
	 * subclass overriding only that overload therefore still receives two-argument calls.
	 */
	public void onDTVReplacementChannel(Tv tv, boolean is_reference_replace) {
		onDTVReplacementChannel(tv, is_reference_replace, false);
	}

	/**
	 * Overriding this overload covers both entry points, unless the two-argument version is
	 * overridden too.
	 */
	public void onDTVReplacementChannel(Tv tv, boolean is_reference_replace, boolean ts_changed) {
	}

	public void onDTVRatingChanged(Tv mTvO, Parcel info) {
    }

	public void onDTVVdecPortChanged(Tv mTvO, int state, int is_support) {
    }

	public void onDTVReStartCurrentChannel(Tv mTvO) {
    }

	public void onDTvRePlayVideo(Tv mTvO, int audio_path) {
    }

	public void onDTVRecordError(Tv mTvO, int status) {
    }

	public void onSIServiceMoved(Tv mTvO, Parcel param) {
    }

	public void onSINetworkServiceMoved(Tv mTvO, Parcel param) {
    }

	public void onSINetworkMajorMoved(Tv mTvO, int network, int major_num) {
    }

	public void onCITuneChannel(Tv mTvO) {
    }

	public void onDTVNetworkChanged(Tv mTvO, Parcel param) {
    }

	public void onDTVEwsDataUpdate(Tv mTvO, DtvEwsData data) {
    }

	public void onTeletextStateChanged(Tv mTvO, int status) {
    }

	public void onDTVGotNewDrrt(Tv mTvO) {
	}

    public void onAutoDiseqcDone(Tv mTvO) {
	}

    public void onFranSatBouquetList(Tv mTvO, Parcel parcel) {
    }
}
