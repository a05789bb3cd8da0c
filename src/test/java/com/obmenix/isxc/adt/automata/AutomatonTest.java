package com.obmenix.isxc.adt.automata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AutomatonTest {

  enum Door { CLOSED, OPEN, LOCKED }

  /** A door: "open" opens it, "close" closes it, "lock" locks a closed door for good. */
  static class DoorAutomaton extends Automaton<Door, String, String> {
    final List<String> calls = new ArrayList<String>();

    public void enterState(StateData<Door, String> data, String arg) {
      calls.add("enter " + data.getState());
    }

    public void exitState(StateData<Door, String> data, String arg) {
      calls.add("exit " + data.getState());
    }

    public void inputAction(StateData<Door, String> data, String arg) {
      if (data.isState(Door.CLOSED) && "open".equals(arg)) {
        transition(data, Door.OPEN, null);
      } else if (data.isState(Door.OPEN) && "close".equals(arg)) {
        transition(data, Door.CLOSED, null);
      } else if (data.isState(Door.CLOSED) && "lock".equals(arg)) {
        transition(data, Door.LOCKED, null);
      }
    }

    public void terminate(StateData<Door, String> data, String arg) {
      data.toEndState();
    }
  }

  @Test
  public void movesThroughStatesAndTellsListener() {
    final List<String> seen = new ArrayList<String>();
    StateListener<Door, String> listener = new StateListener<Door, String>() {
      public void stateChanged(Door old, Door state, String obj) {
        seen.add(old + ">" + state + "@" + obj);
      }
    };
    StateData<Door, String> data = new StateData<Door, String>("front", Door.CLOSED, Door.LOCKED, listener, 2);
    DoorAutomaton door = new DoorAutomaton();

    door.stimulate(data, null);
    door.stimulate(data, "open");
    door.stimulate(data, "lock");
    door.stimulate(data, "close");
    door.stimulate(data, "lock");

    assertTrue(data.isEnd());
    assertEquals(Arrays.asList("null>CLOSED@front", "CLOSED>OPEN@front", "OPEN>CLOSED@front", "CLOSED>LOCKED@front"), seen);
    assertEquals(Arrays.asList("enter CLOSED", "exit CLOSED", "enter OPEN", "exit OPEN", "enter CLOSED", "exit CLOSED",
        "enter LOCKED"), door.calls);
    assertEquals(Arrays.asList(Door.CLOSED, Door.OPEN), data.getPreviousStates());
  }

  @Test
  public void endStateCannotBeLeft() {
    StateData<Door, String> data = new StateData<Door, String>("back", Door.CLOSED, Door.LOCKED);
    new DoorAutomaton().terminate(data, null);
    try {
      data.toState(Door.OPEN);
      fail();
    } catch (UnsupportedOperationException e) {
      assertEquals("end state(LOCKED) reached", e.getMessage());
    }
  }
}
