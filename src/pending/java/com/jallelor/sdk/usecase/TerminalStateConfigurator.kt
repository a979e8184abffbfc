package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

// A state without any transitions
internal val terminalStateConfigurator: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<*>.() -> Unit = { }
