/*
 * Base for the interest calculators. It keeps the parameters object it is given and reads the
 * version, sub version and zero-interest days from it on every call, so later changes to that
 * object show through. Subclasses supply calculateHighPrecisionInterest and use
 * adjustStartDateForZeroInterest to move the start past any zero-interest window.
 * calculateInterest wraps their result and rounds it.
 */
package com.mivofen.lsgs.interest;

import com.mivofen.lsgs.generator.GeneratorConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractInterestCalculator implements InterestCalculator {
    
    private InterestCalculatorParameters intCalcParams;
    
    public AbstractInterestCalculator(final InterestCalculatorParameters intCalcParams) {
        this.intCalcParams = intCalcParams;
    }
    
    public Integer getCalculatorVersion() {
        return this.intCalcParams.getInterestCalculatorVersion();
    }
    
    public Integer getCalculatorSubVersion() {
        return this.intCalcParams.getInterestCalculatorSubVersion();
    }

    public Integer getZeroInterestDays() {
        return this.intCalcParams.getZeroInterestDays();
    }

    @Override
    public boolean calculatesCombinedStubAndRegularPeriodInterest() {
        // only sub version 1 combines stub and regular period interest
        Integer icsv = getCalculatorSubVersion();
        // A missing sub version returns false instead of failing on unboxing.
        if (icsv == null) {
            return false;
        }
        return icsv.intValue() == SUB_VERSION_ROUNDING_STUB_PERIOD;
    }

    /**
     * Returns the later of fromDate and loanStartDate plus the zero-interest days; with no
     * zero-interest days set, fromDate comes back unchanged. Example: a loan starting Jan 1 with
     * 10 zero-interest days gives Jan 11, so fromDate Jan 5 becomes Jan 11 while fromDate Jan 20
     * stays as it is.
     */
    LocalDate adjustStartDateForZeroInterest(LocalDate loanStartDate, LocalDate fromDate) {
        LocalDate interestChargingDate = loanStartDate;
        if (getZeroInterestDays() != null) {
            interestChargingDate = interestChargingDate.plusDays(getZeroInterestDays());
            if (fromDate.isBefore(interestChargingDate))
                return interestChargingDate;
            else
                return fromDate;
        }
        else {
            return fromDate;
        }
    }
    
    @Override
    public BigDecimal calculateInterest(LocalDate loanStartDate, LocalDate fromDate, LocalDate toDate, BigDecimal scheduledBalance, BigDecimal actualBalance, BigDecimal interestRate) {
        BigDecimal hpInt = calculateHighPrecisionInterest(loanStartDate, fromDate, toDate, scheduledBalance, actualBalance, interestRate);
        // Rounding is half-up at currency scale and is applied once, to the whole period's
        // interest.
        return hpInt.setScale(GeneratorConstants.SCALE_CURRENCY, RoundingMode.HALF_UP);
    }    
    
}
