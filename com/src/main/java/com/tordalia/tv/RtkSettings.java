/*
 * Holds string key names for HDMI, Wi-Fi, captioning and audio settings as constants in a final
 * class with no methods.
 */
package com.tordalia.tv;

public final class RtkSettings {

    public static final String HDMI_SYSTEM_AUDIO_CONTROL_ENABLED = "hdmi_system_audio_control_enabled";
    public static final String DEVICE_CONTROL_KEYS = "device_control_keys";
    public static final String HDMI_SIGNAL_FORMAT = "hdmi_signal_format";
    public static final String CUSTOMIZE_TV_KEY = "customize_tv_key";
    /**
     * Likewise the string ends in enabled_available while the constant's name ends in
     * ENABLE_AVAILABLE.
     */
    public static final String WOLWOW_ENABLE_AVAILABLE = "wolwow_enabled_available";
    /**
     * The stored string is wifi_scan_always_enabled, not one ending in available, so code matching
     * by literal must use this value.
     */
    public static final String WIFI_SCAN_ALWAYS_AVAILABLE = "wifi_scan_always_enabled";
    public static final String HDMI_CONTROL_AUTO_DEVICE_OFF_ENABLED = "hdmi_control_auto_device_off_enabled";
    public static final String HDMI_CONTROL_ENABLED = "hdmi_control_enabled";
    public static final String HDMI_CONTROL_AUTO_WAKEUP_ENABLED = "hdmi_control_auto_wakeup_enabled";
    public static final String ACCESSIBILITY_CUSTOM_CAPTIONING_IS_TV_MUTE = "accessibility_custom_captioning_is_tv_mute";
    public static final String DOLBY_DIGITAL_PLUS_INDEX = "dolby_digital_plus_index";
}
