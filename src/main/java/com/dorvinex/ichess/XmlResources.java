package com.dorvinex.ichess;

/**
 * Holds XML resource IDs from R.xml. main_settings is the preference screen of MainSettings.
 */
public final class XmlResources {

    public final static int main_settings = R.xml.main_settings;

}
