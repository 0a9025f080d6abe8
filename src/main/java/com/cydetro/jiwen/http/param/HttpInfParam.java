/*
 * Contract for builders of request parameter maps, with one method for message lists.
 */
package com.cydetro.jiwen.http.param;

import java.util.Map;

public interface HttpInfParam {

    Map<String, String> pushMsgListParams();

}
