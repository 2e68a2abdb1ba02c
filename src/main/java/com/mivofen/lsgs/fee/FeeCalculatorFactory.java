/*
 * Builds the fee calculators for a schedule's fee settings. Each method reads a version number
 * from the data, falls back to the oldest behaviour when that version is null, and returns a new
 * calculator bound to the same data. An unrecognised version throws a RuntimeException that
 * carries the value.
 */
package com.mivofen.lsgs.fee;

import com.mivofen.lsgs.fee.late.BackwardCompatibilityLateFeeCalculator;
import com.mivofen.lsgs.fee.late.LateFeeCalculator;
import com.mivofen.lsgs.fee.late.LimitedCountPerDQCalculator;
import com.mivofen.lsgs.fee.nsf.AlwaysAllowedNSFFeeCalculator;
import com.mivofen.lsgs.fee.nsf.NSFFeeCalculator;
import com.mivofen.lsgs.fee.nsf.OncePerMonthNSFFeeCalculator;
import com.mivofen.lsgs.pojo.SchedFeeData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FeeCalculatorFactory
{
	public static LateFeeCalculator getLateFeeCalculator(SchedFeeData schedFeeData)
	{
		// A null late fee version maps to FEE_CALC_BACKWARD_COMPATIBLE (1), while version 2 caps
		// how many fees a single delinquency can collect.
		int fv = schedFeeData.getLateFeeVersion() == null ? LateFeeCalculator.FEE_CALC_BACKWARD_COMPATIBLE : schedFeeData.getLateFeeVersion();
		switch(fv)
		{
			case LateFeeCalculator.FEE_CALC_BACKWARD_COMPATIBLE:
				return new BackwardCompatibilityLateFeeCalculator(schedFeeData);
			case LateFeeCalculator.FEE_CALC_LIMIT_FEES_PER_DQ:
				return new LimitedCountPerDQCalculator(schedFeeData);
			default:
				throw new RuntimeException("Invalid Late Fee Calculator Type: " + fv);
		}
	}

	public static NSFFeeCalculator getNSFFeeCalculator(SchedFeeData schedFeeData)
	{
		// A null NSF version maps to NSF_FEE_CALC_ALWAYS_ALLOWED, so schedules without this
		// setting use that calculator.
		int v = schedFeeData.getNsfFeeVersion() == null ? NSFFeeCalculator.NSF_FEE_CALC_ALWAYS_ALLOWED : schedFeeData.getNsfFeeVersion();
		switch (v)
		{
			case NSFFeeCalculator.NSF_FEE_CALC_ALWAYS_ALLOWED:
				return new AlwaysAllowedNSFFeeCalculator(schedFeeData);
			case NSFFeeCalculator.NSF_FEE_CALC_ONCE_PER_MONTH:
				return new OncePerMonthNSFFeeCalculator(schedFeeData);
			default:
				throw new RuntimeException("Invalid NSF Fee Calculator Type: " + v);
		}
	}
	
}
