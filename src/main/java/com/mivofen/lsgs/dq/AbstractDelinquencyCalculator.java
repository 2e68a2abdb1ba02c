/*
 * Base for delinquency calculators: it holds the scheduled delinquency settings passed in at
 * construction, so a subclass's isAdequatelyPaid can read its thresholds through the getter, and
 * the setter can swap them later.
 */
package com.mivofen.lsgs.dq;

import com.mivofen.lsgs.pojo.SchedDelinquencyData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractDelinquencyCalculator implements DelinquencyCalculator
{
	private SchedDelinquencyData schedDelinquencyData;

	public AbstractDelinquencyCalculator(SchedDelinquencyData schedDelinquencyData)
	{
		this.schedDelinquencyData = schedDelinquencyData;
	}

	public SchedDelinquencyData getSchedDelinquencyData()
	{
		return schedDelinquencyData;
	}

	public void setSchedDelinquencyData(
		SchedDelinquencyData schedDelinquencyData
	)
	{
		this.schedDelinquencyData = schedDelinquencyData;
	}
	
}
