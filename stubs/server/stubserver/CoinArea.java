package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: coins. /mt/user/jifen answers the user's remaining
 * coins as UserJifenObject parses them ({"flag":true,"surplusjifen":n}). /mt/pay/createorder and
 * /mt/pay/wxorder make an unpaid order for uid and coins and answer its ordernum / prepayid; the
 * coins are only added once a payment is confirmed, which the billing stand-in never does.
 */
class CoinArea implements Area {
	/** Orders made, by number: {uid, coins, paid}. */
	static class Orders {
		final Map<String, JSONObject> byNumber = new HashMap<>();
	}

	@Override
	public void register(Router router, State state) {
		router.add("/mt/user/jifen", request -> {
			JSONObject user = state.user(request.intParam("uid", 0));
			if (user == null) {
				return Json.fail("用户不存在");
			}
			JSONObject answer = Json.ok();
			answer.put("surplusjifen", user.getIntValue("SURPLUSJIFEN"));
			return answer;
		});
		router.add("/mt/pay/createorder", request -> order(state, request, "ordernum"));
		router.add("/mt/pay/wxorder", request -> order(state, request, "prepayid"));
	}

	private static JSONObject order(State state, Request request, String key) {
		int coins = request.intParam("coins", 0);
		if (state.user(request.intParam("uid", 0)) == null || coins <= 0) {
			return Json.fail("订单生成失败");
		}
		Orders orders = state.data(Orders.class);
		String number = "O" + (orders.byNumber.size() + 1) + System.currentTimeMillis();
		JSONObject order = new JSONObject(true);
		order.put("uid", request.intParam("uid", 0));
		order.put("coins", coins);
		order.put("paid", false);
		orders.byNumber.put(number, order);
		JSONObject answer = Json.ok();
		answer.put(key, number);
		return answer;
	}
}
