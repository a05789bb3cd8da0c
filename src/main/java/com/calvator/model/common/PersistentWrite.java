package com.calvator.model.common;

import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.varlib.Persistent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects all of the commands to update Persistents into one portable
 * object. Operations are executed in the order in which they are added to
 * an instance of this class.
 */
public class PersistentWrite {
	private final Collection<Command> _cmds;

	public PersistentWrite() {
		_cmds = new ArrayList<Command>();
	}

	/**
	 * Check if there are no commands added to this object.
	 */
	public boolean isEmpty() {
		return _cmds.isEmpty();
	}

	/**
	 * Adds a command to create or update the given Persistent.
	 * <br>if the Persistent does not exist, create it
	 * <br>if the Persistent exists, update it
	 */
	public void createOrUpdate(Persistent<?> obj) {
		_cmds.add(new CreateVariableCommand(obj));
	}

	/**
	 * Add command to delete a variable.
	 * @param id ID of the item to be deleted
	 */
	public void delete(String id) {
		_cmds.add(new DeleteVariableCommand(id));
	}

	/**
	 * Set a particular slot's value.
	 * @param id ID of the Persistent to modify
	 * @param name the name of the slot to set
	 */
	public void setSlotValue(String id, String name, nbVarValue slot) {
		if (null == id) {
			throw new NullPointerException("ID is null");
		}

		_cmds.add(new SetSlotValueCommand(id, name, slot));
	}

	/**
	 * @param executor object to execute the collected commands
	 */
	public void execute(PersistentWriteExecutor executor) {
		for (final Command cmd : _cmds) {
			cmd.execute(executor);
		}
	}

	/**
	 * Defines a command to execute.
	 */
	private interface Command {
		/**
		 * @param executor object to execute this command
		 */
		void execute(PersistentWriteExecutor executor);
	}

	/**
	 * Sets a slot on a Persistent.
	 */
	private static class SetSlotValueCommand extends SlotCommand {
		protected nbVarValue value;

		SetSlotValueCommand(String id, String name, nbVarValue value) {
			super(id, name);
			this.value = value;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void execute(PersistentWriteExecutor executor) {
			executor.setSlotValue(id, name, value);
		}
	}

	/**
	 * Commands concerning a 'slot' or 'property' in an existing Persistent
	 */
	private static abstract class SlotCommand implements Command {
		protected String id;
		protected String name;

		/**
		 * @param id ID of the Persistent to modify
		 * @param name name of the setting to modify
		 */
		SlotCommand(String id, String name) {
			super();
			this.id = id;
			this.name = name;
		}
	}

	private static class CreateVariableCommand implements Command {
		protected Persistent<?> obj;

		CreateVariableCommand(Persistent<?> obj) {
			this.obj = obj;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void execute(PersistentWriteExecutor executor) {
			executor.createOrUpdate(obj);
		}
	}

	/**
	 * Delete a given variable from the model.
	 */
	private static class DeleteVariableCommand implements Command {
		protected String id;

		/**
		 * @param id ID of the item to be removed
		 */
		DeleteVariableCommand(String id) {
			super();
			this.id = id;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void execute(PersistentWriteExecutor executor) {
			executor.delete(id);
		}
	}
}
