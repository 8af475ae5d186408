// Stand-in for the Zoho WMS client's OAuth credential type (com.zoho.wms.common.pex.credentials),
// which no registry here serves. Its caller (livechat.connection.ChatConnectionManager) only keeps
// a field of this type.
package com.zoho.wms.common.pex.credentials;

public class OauthToken {
}
