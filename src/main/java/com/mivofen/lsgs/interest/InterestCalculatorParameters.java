/*
 * A mutable holder for the calculator version, the sub version and an optional zero-interest day
 * count. The factory reads it to pick a calculator, and that calculator then keeps the object for
 * its later calls.
 */
package com.mivofen.lsgs.interest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class InterestCalculatorParameters {

    private Integer interestCalculatorVersion;
    /**
     * For the month-biased calculator this holds a due day of month, read once when that
     * calculator is built; the other calculators read it on every call.
     */
    private Integer interestCalculatorSubVersion;
    
    // optional
    private Integer zeroInterestDays;

    
    /**
     * The no-argument constructor lets JAXB create the object before filling its fields directly.
     */
    public InterestCalculatorParameters() {
        super();
    }

    public InterestCalculatorParameters(Integer interestCalculatorVersion,
            Integer interestCalculatorSubVersion, Integer zeroInterestDays) {
        this.interestCalculatorVersion = interestCalculatorVersion;
        this.interestCalculatorSubVersion = interestCalculatorSubVersion;
        this.zeroInterestDays = zeroInterestDays;
    }

    public Integer getInterestCalculatorVersion() {
        return this.interestCalculatorVersion;
    }

    public void setInterestCalculatorVersion(Integer value) {
        this.interestCalculatorVersion = value;
    }

    public Integer getInterestCalculatorSubVersion() {
        return this.interestCalculatorSubVersion;
    }

    public void setInterestCalculatorSubVersion(Integer value) {
        this.interestCalculatorSubVersion = value;
    }

    public Integer getZeroInterestDays() {
        return this.zeroInterestDays;
    }

    public void setZeroInterestDays(Integer value) {
        this.zeroInterestDays = value;
    }

}
