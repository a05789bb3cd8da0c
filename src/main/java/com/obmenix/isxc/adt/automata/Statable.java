/*
 * Declares four callbacks that all take the same pair: a StateData typed by enum T1 and T2, plus a
 * T3 argument.
 */
package com.obmenix.isxc.adt.automata;

interface Statable<T1 extends Enum<T1>, T2, T3> {

    void enterState(final StateData<T1, T2> data, final T3 arg);

    void exitState(final StateData<T1, T2> data, final T3 arg);

    void inputAction(final StateData<T1, T2> data, final T3 arg);

    void stimulate(final StateData<T1, T2> data, final T3 arg);
}
