package com.obmenix.isxc.adt.automata;

/**
 * Base class for automatons. There is no explicit scheduler used.
 * <p/>
 * Implicit rules are:
 * <ul>
 *     <li>automaton must be stimulated to switch to initial state </li>
 * </ul>
 */
public abstract class Automaton<T1 extends Enum<T1>, T2, T3> implements Statable<T1, T2, T3> {
    /**
     * Stimulate empowers the system to begin entering the initial state or else
     * to perform the <i>action</i> search from the current state.
     *
     * @param data the automaton data (maintains current state and other global data)
     * @param arg  the additional parameter
     */
    @Override
    public void stimulate(final StateData<T1, T2> data, final T3 arg) {

        if (data.getState() == null) {
            data.toState(data.getInitialState());
            enterState(data, arg);
            inputAction(data, arg);
        }
        else {
            inputAction(data, arg);
        }
    }

    /**
     * Internal transition method that is called by implementers of this abstract
     * class and which causes the new state to be entered.
     *
     * @param data  the automaton data
     * @param state the state to transition to
     * @param arg   the additional parameter
     */
    protected void transition(final StateData<T1, T2> data, final T1 state, final T3 arg) {
        exitState(data, arg);
        data.toState(state);
        enterState(data, arg);
        inputAction(data, arg);
    }

    /**
     * A method that the implementers of this class can call to do various actions.
     * When entering a state, this method is always called.
     *
     * @param data  the automaton data
     * @param arg   the additional parameter
     */
    @Override
    public abstract void enterState(final StateData<T1, T2> data, final T3 arg);

    /**
     * A method that the implementers of this class can call to do various actions.
     * When exiting a state, this method is always called.
     *
     * @param data  the automaton data
     * @param arg   the additional parameter
     */
    @Override
    public abstract void exitState(final StateData<T1, T2> data, final T3 arg);

    /**
     * A method to process the input arguments.
     *
     * @param data  the automaton data
     * @param arg   the additional parameter
     */
    @Override
    public abstract void inputAction(final StateData<T1, T2> data, final T3 arg);

    /**
     * A method to call to terminate (self destruct) this automaton (at the end state).
     *
     * @param data the automaton data
     * @param arg  the additional parameter
     */
    public abstract void terminate(final StateData<T1, T2> data, final T3 arg);
}
