package com.mivofen.lsgs.generator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Constants used by the schedule generator
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GeneratorConstants {

    /**
     * Each value is a BigDecimal scale, the number of digits kept after the decimal point; full
     * precision keeps 20.
     */
    public static int SCALE_FULL_PRECISION = 20;
    public static int SCALE_INTEREST_RATE = 4;      // decimal places for interest rates
    public static int SCALE_PERCENTAGE = 4;         // decimal places for percentages
    public static int SCALE_CURRENCY = 2;           // decimal places for currency

}
