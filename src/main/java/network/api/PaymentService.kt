package network.api

/**
 * ServiceModule builds it; nothing in the code calls a payment endpoint through it yet.
 */
interface PaymentService
