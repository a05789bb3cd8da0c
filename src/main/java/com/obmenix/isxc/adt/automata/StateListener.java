package com.obmenix.isxc.adt.automata;

/**
 * StateListener
 */
public interface StateListener<T1 extends Enum<T1>, T2> {

    /**
     * Called whenever an automaton class ( the subject) enters a state change.
     *
     * @param old   state that previously was in effect (and is no longer being used)
     * @param state state that the automaton switched to
     * @param obj   the associated object
     */
    void stateChanged(final T1 old, final T1 state, final T2 obj);
}
