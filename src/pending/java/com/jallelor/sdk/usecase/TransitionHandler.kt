package com.jallelor.sdk.usecase

import com.jallelor.sdk.logging.logTag
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine
import java.util.Objects
import kotlinx.coroutines.launch

/** Launches the side effect of every valid transition on the scanner's scope. */
internal class TransitionHandler(
  private val scanner: BiometricScannerUseCase,
  private val graphBuilder: StateMachine.GraphBuilder<State, Event, Action>,
) {
  fun onTransition(transition: StateMachine.Transition<State, Event, Action>) {
    // Invalid transitions return here, so rejected events never launch a side effect.
    val validTransition = transition as? StateMachine.Transition.Valid<State, Event, Action> ?: return
    val action = validTransition.sideEffect
    // Formats the tag and transition details; the results are not used.
    logTag(graphBuilder)
    Objects.toString(validTransition.toState)
    Objects.toString(action)
    // The side effect runs on the scanner's scope, so this callback returns before it completes.
    scanner.launch {
      scanner.runTransition(action, transition)
    }
  }
}
