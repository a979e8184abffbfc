/*
 * Adapts Conscrypt SSL sockets for TLS setup: it reads the ALPN-negotiated protocol and, when
 * configuring, enables session tickets and sets the application protocols. Its companion factory
 * plugs into DelegatingSocketAdapter. It accepts a socket only when ConscryptPlatform.isSupported
 * holds and the socket is a Conscrypt socket, and it builds a new adapter on each create call.
 */
package tls.socket

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt
import tls.platform.ConscryptPlatform
import tls.platform.Platform

class ConscryptSocketAdapter : SocketAdapter {

  companion object {

    val adapterFactory: DelegatingSocketAdapter.SocketAdapterFactory =
      object : DelegatingSocketAdapter.SocketAdapterFactory {

        override fun matchesSocket(sslSocket: SSLSocket): Boolean {
          return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
        }

        override fun create(sslSocket: SSLSocket): SocketAdapter {
          return ConscryptSocketAdapter()
        }
      }
  }

  override fun isSupported(): Boolean {
    return ConscryptPlatform.isSupported
  }

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(sslSocket)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // A socket that is not from Conscrypt gives null, meaning no protocol was selected.
    return if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards Protocol>,
  ) {
    if (matchesSocket(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)

      Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }
  }
}
