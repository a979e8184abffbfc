/*
 * Declares an unchecked exception that carries no message or cause.
 */
package com.airbnb.epoxy.processor

class EpoxyProcessorException : RuntimeException()
