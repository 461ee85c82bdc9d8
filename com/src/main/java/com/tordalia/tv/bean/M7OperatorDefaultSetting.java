/*
 * Bundles the default viewing settings tied to an operator: a rating value, a subtitles on/off
 * flag, a country code, and four language strings for the menu, two audio tracks and subtitles.
 * All seven values come in through the constructor and can be replaced through setters. Together
 * they form the object's value equality and hash.
 */
package com.tordalia.tv.bean;

import java.util.Objects;

public class M7OperatorDefaultSetting {
    /**
     * No range is enforced on the rating; whatever int the caller passes is stored and compared as
     * is.
     */
    private int mRating;
    private boolean mSubtitlesEnable;
    private String mCountryCode;
    private String mMenuLanguage;
    private String mAudio1Language;
    private String mAudio2Language;
    private String mSubtitleLanguage;

    /**
     * The five string arguments share one type, so the compiler cannot catch swapped menu, audio
     * or subtitle languages; keep the argument order in step with the parameter list.
     */
    public M7OperatorDefaultSetting(int mRating, boolean mSubtitlesEnable, String mCountryCode, String mMenuLanguage, String mAudio1Language, String mAudio2Language, String mSubtitleLanguage) {
        this.mRating = mRating;
        this.mSubtitlesEnable = mSubtitlesEnable;
        this.mCountryCode = mCountryCode;
        this.mMenuLanguage = mMenuLanguage;
        this.mAudio1Language = mAudio1Language;
        this.mAudio2Language = mAudio2Language;
        this.mSubtitleLanguage = mSubtitleLanguage;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int mRating) {
        this.mRating = mRating;
    }

    public boolean isSubtitlesEnable() {
        return mSubtitlesEnable;
    }

    public void setSubtitlesEnable(boolean mSubtitlesEnable) {
        this.mSubtitlesEnable = mSubtitlesEnable;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public String getMenuLanguage() {
        return mMenuLanguage;
    }

    public void setMenuLanguage(String mMenuLanguage) {
        this.mMenuLanguage = mMenuLanguage;
    }

    public String getAudio1Language() {
        return mAudio1Language;
    }

    public void setAudio1Language(String mAudio1Language) {
        this.mAudio1Language = mAudio1Language;
    }

    public String getAudio2Language() {
        return mAudio2Language;
    }

    public void setAudio2Language(String mAudio2Language) {
        this.mAudio2Language = mAudio2Language;
    }

    public String getSubtitleLanguage() {
        return mSubtitleLanguage;
    }

    public void setSubtitleLanguage(String mSubtitleLanguage) {
        this.mSubtitleLanguage = mSubtitleLanguage;
    }

    /**
     * Compares the int and boolean directly and the five strings with Objects.equals, so null
     * languages match each other but not an empty string.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        M7OperatorDefaultSetting that = (M7OperatorDefaultSetting) o;
        return mRating == that.mRating && mSubtitlesEnable == that.mSubtitlesEnable && Objects.equals(mCountryCode, that.mCountryCode) && Objects.equals(mMenuLanguage, that.mMenuLanguage) && Objects.equals(mAudio1Language, that.mAudio1Language) && Objects.equals(mAudio2Language, that.mAudio2Language) && Objects.equals(mSubtitleLanguage, that.mSubtitleLanguage);
    }

    /**
     * Hashes the same seven fields equals uses, so equal objects hash alike. A setter call changes
     * the hash of an object already held in a hash set.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mRating, mSubtitlesEnable, mCountryCode, mMenuLanguage, mAudio1Language, mAudio2Language, mSubtitleLanguage);
    }

    /**
     * Strings are wrapped in single quotes, so a null prints as 'null' and an empty string as ''.
     */
    @Override
    public String toString() {
        return "M7OperatorDefaultSetting{" +
                "mRating=" + mRating +
                ", mSubtitlesEnable=" + mSubtitlesEnable +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mMenuLanguage='" + mMenuLanguage + '\'' +
                ", mAudio1Language='" + mAudio1Language + '\'' +
                ", mAudio2Language='" + mAudio2Language + '\'' +
                ", mSubtitleLanguage='" + mSubtitleLanguage + '\'' +
                '}';
    }
}
