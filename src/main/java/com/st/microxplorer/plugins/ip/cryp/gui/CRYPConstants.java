/*
 * Holds the string constants for CRYP parameter names, device checks and the fixed pieces used to
 * build and check Header as 8-hex-digit blocks.
 */
package com.st.microxplorer.plugins.ip.cryp.gui;

public class CRYPConstants {

    /**
     * Throws if the class is ever instantiated, so only its static members can be used.
     */
    private CRYPConstants() {
        throw new IllegalStateException(CRYPConstants.class.getSimpleName() + " class");
    }

    public static final String ZERO_VALUE = "0";
    public static final String ONE_VALUE = "1";
    public static final String ZERO_X = "0x";
    public static final String NULL_VALUE = "__NULL";
    /**
     * Zero-width split point placed 8 characters after the previous match, cutting a string into
     * 8-character groups.
     */
    public static final String REGEX = "(?<=\\G........)";
    /**
     * Matches one or more hex digits and nothing else; the empty string does not match.
     */
    public static final String HEXA_CHARS = "^[0-9a-fA-F]+$";
    public static final String FIRST_BLOCK = "00000000";
    public static final String FIRST_BLOCK_WITH_SPACE = "00000000 ";
    /**
     * Default Header value for a CCM header padded to four blocks.
     */
    public static final String FOUR_BLOCKS = "00000000 00000000 00000000 00000000";
    public static final String HEADER = "Header";
    public static final String HEADER_INPUT = "HeaderInput";
    public static final String HEADER_SIZE = "HeaderSize";
    public static final String GCM_ALGO = "CRYP_AES_GCM";
    public static final String CCM_ALGO = "CRYP_AES_CCM";
    public static final String ALGORITHM = "Algorithm";
    public static final String MCUGETFAMILYSTM32F2 = "STM32F2";
    public static final String MCUGETDIESTM32MP13 = "DIE501";
    public static final String EMPTY = "";
    public static final String SPACE = " ";
    public static final int HEADER_PARAM_VALUE_REQUIRED_LENGTH = 32;
    public static final String OLD_ALGORITHM = "Data encryption types list";



}
