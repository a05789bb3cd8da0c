/*
 * Builds an Alert that can also be handled as a RepositoryItem, tied to a Bot and a Pod, either
 * from an NbErrorCond or by copying another Alert. The bot and pod setters keep the inherited bot
 * id and device id in step with the objects they hold. The type variable id lives in a field of
 * this class and is returned by the overridden getter.
 */
package com.calvator.server.services.alert;

import com.obmenix.varlib.model.alert.Alert;
import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Pod;
import com.calvator.model.repository.RepositoryItem;
import com.calvator.parser.variable.NbErrorCond;

public class AlertRepositoryItem extends Alert implements RepositoryItem
{
	private Bot _bot;
	private Pod _pod;
	private String _typeVarId;

	public AlertRepositoryItem()
	{
		super();
	}

	/**
	 * Fails with NullPointerException when the condition has no guid. Bot must be non-null
	 * whenever the condition has a sensor id, because its id is read to build the sensor guid.
	 */
	public AlertRepositoryItem(Bot bot, Pod pod, NbErrorCond errorCond)
	{
		// The check comes first, so a missing guid stops construction before any setter runs.
		String guid = errorCond.getGuid();
		if (guid == null)
		{
			throw new NullPointerException("guid is null");
		}

		setBot(bot);
		setPod(pod);
		setGuid(guid);

		if (errorCond.getSensorId() != null)
		{
			// Qualifies the sensor id with the bot id unless it already starts with it: bot "b1"
			// with sensor "t3" gives "b1_t3", while "b1_t3" is kept as it is.
			if (errorCond.getSensorId().startsWith(bot.getId()))
			{
				setSensorGuid(errorCond.getSensorId());
			}
			else
			{
				setSensorGuid(bot.getId() + "_" + errorCond.getSensorId());
			}
		}
		setSeverity(errorCond.getSeverity());
		setStartTimeInMillis(errorCond.getStartTimeInMillis());
		setResolveTimeInMillis(errorCond.getResolveTimeInMillis());
		setTypeVarId(errorCond.getErrorTypeId());

		String tmp;
		// The raw text is used when present and the formatted one is the fallback; the user
		// description and URL below follow the same rule.
		if ((tmp = errorCond.getRawDescription()) == null)
		{
			tmp = errorCond.getDescription();
		}
		setDescription(tmp);

		setLatitude(errorCond.getLatitude());
		setLongitude(errorCond.getLongitude());

		if ((tmp = errorCond.getRawUserDescription()) == null)
		{
			tmp = errorCond.getUserDescription();
		}
		setUserDescription(tmp);
		if ((tmp = errorCond.getRawUserURL()) == null)
		{
			tmp = errorCond.getUserURL();
		}
		setUserUrl(tmp);

		setManualResolveNote(errorCond.getResolvedNote());
		setManualResolveUser(errorCond.getResolvedUid());
		setManuallyResolvable(errorCond.canManuallyResolve());

		setThresholdId(errorCond.getThresholdId());
		setAlarmName(errorCond.getAlarmName());
		setAlarmCode(errorCond.getAlarmCode());
		setAlarmNamespace(errorCond.getAlarmNamespace());
		
		// Acknowledgment is copied only when the condition holds an "acknowledgement" value;
		// otherwise it is left as the superclass initialised it.
		if(null != errorCond.getString("acknowledgement"))
		{
			setAcknowledgment(errorCond.getAcknowledgmentStatus());
		}
	}

	/**
	 * Bot and pod come from the arguments, not from the copied alert, so the bot id and device id
	 * follow them.
	 */
	public AlertRepositoryItem(Bot bot, Pod pod, Alert alert)
	{
		super();
		setBot(bot);
		setPod(pod);
		setPictures(alert.hasPictures());
		setGuid(alert.getGuid());
		setSensorGuid(alert.getSensorGuid());
		setSeverity(alert.getSeverity());
		setStartTimeInMillis(alert.getStartTimeInMillis());
		setResolveTimeInMillis(alert.getResolveTimeInMillis());
		setTypeVarId(alert.getTypeVarId());
		setDescription(alert.getDescription());
		setLatitude(alert.getLatitude());
		setLongitude(alert.getLongitude());
		setUserDescription(alert.getUserDescription());
		setUserUrl(alert.getUserUrl());
		setManualResolveNote(alert.getManualResolveNote());
		setManualResolveUser(alert.getManualResolveUser());
		setManuallyResolvable(alert.isManuallyResolvable());
		setThresholdId(alert.getThresholdId());
		setAlarmName(alert.getAlarmName());
		setAlarmCode(alert.getAlarmCode());
		setAlarmNamespace(alert.getAlarmNamespace());
		
		// Copied only when the source's acknowledgment was initialised, so an unset state stays
		// unset.
		if(alert.isAcknowledgmentInitialized())
		{
			setAcknowledgment(alert.getAcknowledgmentStatus());
		}
			
	}
	
	public Bot getBot()
	{
		return _bot;
	}

	/**
	 * A null bot stores an empty bot id instead of leaving a previous one.
	 */
	public void setBot(Bot bot)
	{
		_bot = bot;
		if (_bot != null)
		{
			setBotId(_bot.getId());
		}
		else
		{
			setBotId("");
		}
	}

	public Pod getPod()
	{
		return _pod;
	}

	/**
	 * A null pod stores an empty device id.
	 */
	public void setPod(Pod pod)
	{
		_pod = pod;
		if (_pod != null)
		{
			setDeviceId(_pod.getId());
		}
		else
		{
			setDeviceId("");
		}
	}

	/**
	 * Reads the local field that setTypeVarId writes, rather than any value held by the
	 * superclass.
	 */
	@Override
	public String getTypeVarId()
	{
		return _typeVarId;
	}

	public void setTypeVarId(String typeVarId)
	{
		_typeVarId = typeVarId;
	}

}
