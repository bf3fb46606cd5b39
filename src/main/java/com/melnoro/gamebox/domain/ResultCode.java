/*
 * Collects the fields of a server reply through several parse methods, each reading a fixed set of
 * keys from a JSONObject into the public Strings. Every key is tested with isNull first, so a
 * missing or JSON-null key gives "" instead of null. A method overwrites only the fields it reads,
 * so reusing one instance across replies mixes values from different calls.
 */
package com.melnoro.gamebox.domain;

import android.content.Context;

import com.melnoro.gamebox.myinterface.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCode implements JsonParseInterface
{

    public String code;
    public String username;
    public String msg;
    public String uid;
    public String nickname;
    public String password;
    public String url;
    public String orderid;
    public String data;

    /**
     * Does nothing; only the named parse methods below fill the fields.
     */
    @Override
    public void parseJson(JSONObject jobj)
    {
    }

    public void regJson(JSONObject jobj)
    {
	try
	{
	    // If getString throws, fields assigned earlier in the method keep their new values, later
	    // ones keep their old values, and the exception is only printed.
	    this.code = jobj.isNull("z") ? "" : jobj.getString("z");
	    this.username = jobj.isNull("b") ? "" : jobj.getString("b");
	    this.password = jobj.isNull("c") ? "" : jobj.getString("c");
	    this.msg = jobj.isNull("d") ? "" : jobj.getString("d");

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}
    }

    public void parseTTBJson(JSONObject jobj)
    {
	try
	{
	    this.orderid = jobj.isNull("b") ? "" : jobj.getString("b");
	    this.msg = jobj.isNull("c") ? "" : jobj.getString("c");

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}
    }

    public void parseWXJson(JSONObject jobj)
    {
	try
	{
	    // Picks the key layout by whether code is present and non-null: {"code":"1","data":"x"}
	    // gives code "1", data "x", msg ""; without it, {"z":"0","c":"y"} gives code "0", data
	    // "y", msg "".
	    if (!jobj.isNull("code"))
	    {
		this.code = jobj.isNull("code") ? "" : jobj.getString("code");
		this.data = jobj.isNull("data") ? "" : jobj.getString("data");
		this.msg = jobj.isNull("msg") ? "" : jobj.getString("msg");

	    }
	    else
	    {

		this.code = jobj.isNull("z") ? "" : jobj.getString("z");
		this.data = jobj.isNull("c") ? "" : jobj.getString("c");
		this.msg = jobj.isNull("b") ? "" : jobj.getString("b");
	    }

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}
    }

    public void parseAlipayJson(JSONObject jobj)
    {
	try
	{
	    this.code = jobj.isNull("z") ? "" : jobj.getString("z");
	    this.msg = jobj.isNull("b") ? "" : jobj.getString("b");
	    this.data = jobj.isNull("c") ? "" : jobj.getString("c");

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}
    }

    public void parseGetMallJson(JSONObject jobj)
    {
	try
	{
	    // Reads code from key a, unlike regJson, parseAlipayJson and parseLoginJson, which read it
	    // from z.
	    this.code = jobj.isNull("a") ? "" : jobj.getString("a");
	    this.msg = jobj.isNull("b") ? "" : jobj.getString("b");
	    this.data = jobj.isNull("c") ? "" : jobj.getString("c");

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}
    }

    public void parseOrderidJson(JSONObject jobj)
    {
	try
	{

	    // Sets only msg; code, data and orderid keep whatever they held before.
	    this.msg = jobj.isNull("b") ? "" : jobj.getString("b");

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}

    }

    public void parseLoginJson(JSONObject jobj)
    {
	try
	{

	    // A missing z yields "0" here rather than "".
	    this.code = jobj.isNull("z") ? "0" : jobj.getString("z");
	    this.username = jobj.isNull("b") ? "" : jobj.getString("b");
	    this.password = jobj.isNull("c") ? "" : jobj.getString("c");
	    this.msg = jobj.isNull("x") ? "" : jobj.getString("x");
	    this.uid = jobj.isNull("uid") ? "" : jobj.getString("uid");
	    this.nickname = jobj.isNull("r") ? "" : jobj.getString("r");

	}
	catch (JSONException e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * buildJson and getShotName both return null, so callers going through JsonParseInterface get
     * no JSON and no name from this type.
     */
    @Override
    public JSONObject buildJson(Context cx)
    {
	return null;
    }

    @Override
    public String getShotName()
    {
	return null;
    }

}
