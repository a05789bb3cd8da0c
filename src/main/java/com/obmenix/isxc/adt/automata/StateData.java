package com.obmenix.isxc.adt.automata;

import java.util.LinkedList;
import java.util.List;

/**
 * StateData
 * <p/>
 * Each automaton should store the data that it uses to maintain state in an
 * instance of this class. This class keeps track of the current state, a history
 * of previous states, the association object to which this state data relates
 * and an optional listener.
 * <p/>
 * Each state is associated with a particular <i>association object </i> (used to
 * help format state change notification events since the automaton will
 * typically be interested in changing states for a task associated with an
 * object and it may need to know both state change notifications and also which
 * association object is involved).
 */
public class StateData<T1 extends Enum<T1>, T2> {

    // state representation
    private T1 current;
    private LinkedList<T1> previous;
    private final T1 initial;
    private final T1 end;
    // association object
    private final T2 assocObj;
    // state change notifier
    private StateListener<T1, T2> lstnr;
    // internal
    private final int histct;
    private static final int DEFAULT_HISTORY = 1;

    /**
     * Create the StateData instance for the specified association.
     * The default previous history size is 1.
     *
     * @param reference association object reference
     * @param initial   initial state
     * @param end       end state
     */
    public StateData(final T2 reference, final T1 initial, final T1 end) {
        this.initial = initial;
        this.end = end;
        this.assocObj = reference;
        current = null;
        previous = new LinkedList<T1>();
        histct = DEFAULT_HISTORY;
    }

    /**
     * Create the StateData instance for the specified association.
     * Note: specifying zero history size means that previous history doesn't exist.
     *
     * @param reference association object reference
     * @param initial   initial state
     * @param end       end state
     * @param history   the previous history length (or zero if one is not used)
     */
    public StateData(final T2 reference, final T1 initial, final T1 end, final int history) {
        this.initial = initial;
        this.end = end;
        this.assocObj = reference;
        current = null;
        histct = history;
        if (history > 0) {
            previous = new LinkedList<T1>();
        }
    }

    /**
     * Create the StateData instance for the specified association.
     * The default previous history size is 1.
     *
     * @param reference association object reference
     * @param initial   initial state
     * @param end       end state
     * @param listener  the listener to state changes
     */
    public StateData(final T2 reference, final T1 initial, final T1 end, final StateListener<T1, T2> listener) {
        this.initial = initial;
        this.end = end;
        this.assocObj = reference;
        this.lstnr = listener;
        current = null;
        previous = new LinkedList<T1>();
        histct = DEFAULT_HISTORY;
    }

    /**
     * Create the StateData instance for the specified association.
     * Note: specifying zero history size means that previous history doesn't exist.
     *
     * @param reference association object reference
     * @param initial   initial state
     * @param end       end state
     * @param listener  the listener to state changes
     * @param history   the previous history length (or zero if one is not used)
     */
    public StateData(final T2 reference, final T1 initial, final T1 end, final StateListener<T1, T2> listener, final int history) {
        this.initial = initial;
        this.end = end;
        this.assocObj = reference;
        this.lstnr = listener;
        current = null;
        histct = history;
        if (history > 0) {
            previous = new LinkedList<T1>();
        }
    }

    /**
     * Get the association object reference.
     *
     * @return association object reference
     */
    public T2 getAssociation() {
        return assocObj;
    }

    /**
     * Get the initial state for this state data manager.
     *
     * @return initial state
     */
    public final T1 getInitialState() {
        return initial;
    }

    /**
     * Get the current state for this state data manager.
     *
     * @return current state
     */
    public final T1 getState() {
        return current;
    }

    /**
     * Get the previous state for this state data manager.
     *
     * @return previous state (null if none defined)
     */
    public final T1 getPreviousState() {
        if ((previous != null) && !previous.isEmpty()) {
            return previous.getFirst();
        }

        return null;
    }

    /**
     * Get the previous states as a list for this state data manager.
     *
     * @return the list of previous states ordered from most recent to oldest or
     *         null if history not recording previous states
     */
    public List<T1> getPreviousStates() {
        if (previous != null) {
            return previous;
        }

        return null;
    }

    /**
     * Indicates if the state data manager has previous states acculumated.
     * If history is not being recorded, it returns false.
     *
     * @return true if history contains previous states info
     */
    public boolean hasPreviousStates() {
        return (previous != null) && !previous.isEmpty();
    }

    /**
     * Switch to the indicated state.
     *
     * @param state the state to switch to
     */
    public void toState(final T1 state) {
        if (current != state) {

            if (current == end) {
                throw new UnsupportedOperationException("end state(" + end + ") reached");
            }

            final T1 old = current;
            current = state;

            if (previous != null) {
                if (previous.size() == histct) {
                    previous.removeLast();
                }
                assert previous.size() != histct;
                previous.addFirst(old);
            }

            // Report the change to the listener.
            if (lstnr != null) {
                lstnr.stateChanged(old, current, assocObj);
            }
        }
    }

    /**
     * Switch to the end state.
     */
    public void toEndState() {
        if (current != end) {
            final T1 old = getState();
            current = end;

            if (previous != null) {
                if (previous.size() == histct) {
                    previous.removeLast();
                }
                assert previous.size() != histct;
                previous.addFirst(old);
            }

            // Report the change to the listener.
            if (lstnr != null) {
                lstnr.stateChanged(old, end, assocObj);
            }
        }
    }

    /**
     * Indicates if the automaton is currently at the initial state.
     *
     * @return true if, and only if, the initial state is current
     */
    public final boolean isInitial() {
        return current == initial;
    }

    /**
     * Indicates if the automaton is currently at the end state.
     *
     * @return true if, and only if, the end state is current
     */
    public final boolean isEnd() {
        return current == end;
    }

    /**
     * Indicates if the automaton is currently at the indicated state.
     *
     * @param state the current state descriptor
     * @return true if, and only if, the state is current
     */
    public final boolean isState(final T1 state) {
        return current == state;
    }

    /**
     * Gets a string image of this object.
     *
     * @return String a string useful for debugging purposes
     */
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append(getClass().getSimpleName());
        b.append(" { ");
        b.append("current=").append(current);
        b.append(", ");
        if (previous != null) {
            b.append("previous=").append(previous.size());
        }
        else {
            b.append("previous=null");
        }
        b.append(", ");
        b.append("initial=").append(initial);
        b.append(", ");
        b.append("end=").append(end);
        b.append(", ");
        if (assocObj != null) {
            b.append("non-null association");
        }
        else {
            b.append("null association");
        }
        b.append(", ");
        if (lstnr != null) {
            b.append("non-null listener");
        }
        else {
            b.append("null listener");
        }
        b.append(" }");
        return b.toString();
    }

    /*
     * Creates a state data with a default history of 1.
     *
     * @param reference the association reference
     * @param initial   the initial state of the Automaton
     * @param end       the end state of the Automaton
     * @return a Automaton state data pattern
     */
    public static <T1 extends Enum<T1>, T2> StateData<T1, T2> create(final T2 reference, final T1 initial, final T1 end) {
        return new StateData<T1, T2>(reference, initial, end);
    }

}
