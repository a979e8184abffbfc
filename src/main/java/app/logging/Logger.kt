package app.logging

/** The names the code also uses for the [Logger2] facade. */
typealias Logger = Logger2
typealias AppLogger = Logger2
