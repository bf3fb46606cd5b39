/*
 * Contract for types that fill themselves from a JSONObject, build a JSONObject for a Context, and
 * supply getShotName.
 */
package com.melnoro.gamebox.myinterface;

import android.content.Context;

import org.json.JSONObject;

public interface JsonParseInterface
{
    public void  parseJson(JSONObject jobj);
    
    public JSONObject buildJson(Context cx);
    
    public String  getShotName();
    

}
