/*
 * Picks the delinquency calculator from the version number in the scheduled delinquency data.
 * Version 1 (DQ_CALC_PERCENTAGE_UNPAID) returns a new PercentageUnpaidDQCalculator over the same
 * data, and any other version throws a RuntimeException that names the value.
 */
package com.mivofen.lsgs.dq;

import com.mivofen.lsgs.pojo.SchedDelinquencyData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DelinquencyCalculatorFactory
{
	public static DelinquencyCalculator getDelinquencyCalculator(SchedDelinquencyData schedDelinquencyData)
	{
		int cv = schedDelinquencyData.getDelinquencyCalculationVersion();
		switch (cv)
		{
			case DelinquencyCalculator.DQ_CALC_PERCENTAGE_UNPAID:
				return new PercentageUnpaidDQCalculator(schedDelinquencyData);
			default:
				throw new RuntimeException("Unknown DelinquencyCalculator type ["
					+ cv + "]");
		}

	}
	
}
