/*
 * Declares a class with a bare companion object and no members.
 */
package com.jallelor.sdk.usecase

class ConstantsHolder {
    companion object
}
