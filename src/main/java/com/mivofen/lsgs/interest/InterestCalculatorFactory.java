/*
 * Creates a new calculator on each call. The class is chosen from the parameters' version number,
 * and that same parameters object is handed to the calculator.
 */
package com.mivofen.lsgs.interest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class InterestCalculatorFactory {

    /**
     * Wraps loose values into a parameters object with no zero-interest days.
     */
    @Deprecated
    public static InterestCalculator getInterestCalculator(final Integer calculatorVersion, final Integer calculatorSubVersion) {
        return getInterestCalculator(new InterestCalculatorParameters(calculatorVersion, calculatorSubVersion, null));
    }

    @Deprecated
    public static InterestCalculator getInterestCalculator(final Integer calculatorVersion, final Integer calculatorSubVersion, final Integer zeroInterestDays) {
        return getInterestCalculator(new InterestCalculatorParameters(calculatorVersion, calculatorSubVersion, zeroInterestDays));
    }

    public static InterestCalculator getInterestCalculator(final InterestCalculatorParameters intCalcParams) {
        
        Integer calculatorVersion = intCalcParams.getInterestCalculatorVersion();
        
        // Switching on the boxed version throws NullPointerException when it is null. 101 selects
        // standard 30/360, 102 daily and 103 month-biased 30/360.
        switch (calculatorVersion) {
        case InterestCalculator.INTEREST_TYPE_12_30_360:
            return new Std_30_360_Interest_Calculator(intCalcParams);
            
        case InterestCalculator.INTEREST_TYPE_DAILY:
            return new Daily_Interest_Calculator(intCalcParams);
            
        case InterestCalculator.INTEREST_TYPE_MONTH_BIASED:
            return new MonthBiased_30_360_Interest_Calculator(intCalcParams);
            
        // Any other version fails at once rather than falling back to some calculator.
        default:
            throw new RuntimeException("Invalid InterestCalculator type " + calculatorVersion);

        }
    }
    
}
