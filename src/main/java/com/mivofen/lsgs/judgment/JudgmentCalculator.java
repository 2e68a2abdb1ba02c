/*
 * Allocates a series of payments against a judgment balance, splitting each payment into interest
 * and principal. getCalculatedResult walks the payments in array order. For each one it asks an
 * interest calculator, chosen by the inputs' version and sub-version, for the interest accrued
 * since the previous payment date (or the start date), and applies the payment to interest first.
 * Interest a payment cannot cover is carried forward, and the final balance, carried interest and
 * per-payment allocations are returned together.
 */
package com.mivofen.lsgs.judgment;

import com.mivofen.lsgs.interest.InterestCalculator;
import com.mivofen.lsgs.interest.InterestCalculatorFactory;
import com.mivofen.lsgs.interest.InterestCalculatorParameters;
import com.mivofen.lsgs.pojo.AllocatedPaymentData;
import com.mivofen.lsgs.pojo.PaymentData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class JudgmentCalculator {
	private JudgmentCalculatorInputs judgmentCalculatorInputs;
	
	public JudgmentCalculator(JudgmentCalculatorInputs judgmentCalculatorInputs) {
		this.judgmentCalculatorInputs = judgmentCalculatorInputs;
	}

	public JudgmentCalculatorOutputs getCalculatedResult(){
		BigDecimal curBalance = judgmentCalculatorInputs.getBalance();
		LocalDate startDate = judgmentCalculatorInputs.getStartDate();
		LocalDate curDate = judgmentCalculatorInputs.getStartDate();
		InterestCalculatorParameters icp = new InterestCalculatorParameters(
				judgmentCalculatorInputs.getInterestCalculatorVersion(), judgmentCalculatorInputs.getInterestCalculatorSubVersion(), null);
		InterestCalculator ic = InterestCalculatorFactory.getInterestCalculator(icp);
		BigDecimal ir = judgmentCalculatorInputs.getInterestRate();
		AllocatedPaymentData[] apdList = new AllocatedPaymentData[judgmentCalculatorInputs.getPayments().length];
		BigDecimal interestCarryOver = BigDecimal.ZERO;
		for(int i = 0; i < apdList.length; ++i){
			PaymentData pd = judgmentCalculatorInputs.getPayments()[i];
			// Interest accrues only on the principal balance, never on carried-over interest, and
			// curDate advances to each payment date, so the payments are taken as ordered by date.
			BigDecimal interestThisPeriod = 
					ic.calculateInterest(startDate, curDate, pd.getPaymentDate(), 
							curBalance, curBalance, ir); 
			BigDecimal totalInterest = interestCarryOver.add(interestThisPeriod);
			BigDecimal paidInterest;
			BigDecimal principalThisPeriod;
			// Worked trace: 70 of interest due against a payment of 30 pays 30 of interest,
			// carries 40 forward and leaves principal unchanged; a payment of 100 instead pays all
			// 70 and cuts principal by 30.
			if(totalInterest.compareTo(pd.getPaymentAmount()) > 0){
				// Can't cover all the interest
				paidInterest = pd.getPaymentAmount();
				interestCarryOver = totalInterest.subtract(pd.getPaymentAmount());
				principalThisPeriod = BigDecimal.ZERO;
			}
			else{
				// Interest fully paid
				paidInterest = totalInterest;
				interestCarryOver = BigDecimal.ZERO;
				principalThisPeriod = pd.getPaymentAmount().subtract(totalInterest);
			}
			curBalance = curBalance.subtract(principalThisPeriod);
			curDate = pd.getPaymentDate();
			apdList[i] = new AllocatedPaymentData(pd.getPaymentDate(), pd.getPaymentAmount(), 
					principalThisPeriod, paidInterest, interestCarryOver, curBalance);
		}
		
		// With no payments the loop is skipped, and the opening balance comes back with zero
		// unpaid interest.
		return new JudgmentCalculatorOutputs(curBalance, interestCarryOver, apdList);
	}
	
}
