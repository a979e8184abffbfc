package app.injection

import app.binding2.HeaderBinding

fun bindEndCharging(binding: HeaderBinding) {
}
