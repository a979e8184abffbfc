package sg;

import app.flow2.MutableStateFlow;
import app.flow2.StateFlowKt;

import ui.BaseViewModel;

/**
 * View model holding a state flow that starts in the idle state.
 */
public final class AppViewModel extends BaseViewModel {
  /**
   * Mutable state flow for the current state.
   */
  private final MutableStateFlow component = StateFlowKt.MutableStateFlow(State.Idle.INSTANCE); // by default, initialize with idle state.

  /**
   * Returns the same flow instance on every call, so all callers read and update one shared state.
   */
  @Override
  protected MutableStateFlow getComponent() {
    return component;
  }
}
