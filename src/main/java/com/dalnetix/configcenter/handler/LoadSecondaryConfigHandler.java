/*
 * Returns every cached secondary-config row for the module named in request header 23, each row
 * turned into a nested message whose headers are built by reflection from its annotated public
 * fields.
 */
package com.dalnetix.configcenter.handler;

import com.dalnetix.cindb.CinDbEntity;
import com.dalnetix.cindb.annotation.FieldAttribute;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.event.handler.CinEventHandler;

import java.lang.reflect.Field;

public class LoadSecondaryConfigHandler extends CinEventHandler{

	public void handle() throws Exception
	{
		String moduleName = _transaction.request().getHeader((byte) 23).getString();
		CinResponse response = new CinResponse(_transaction.request());
		// An unknown module gets an empty response rather than an error.
		if(!SecondaryConfigManager.secondaryConfigList.containsKey(moduleName))
		{
			_transaction.SendResponse(response);
			return;
		}
		for(CinDbEntity c : SecondaryConfigManager.secondaryConfigList.get(moduleName))
		{
			CinMessage body = new CinMessage((byte) 3);
			for(Field f : c.getClass().getFields())
			{
				FieldAttribute fa = f.getAnnotation(FieldAttribute.class);
				if(fa != null)
				{
					// Header ids are one more than the field's idx, so idx 0 becomes header 1; the
					// order getFields returns does not matter because ids come from the
					// annotation.
					byte headerid = (byte)(fa.idx() + 1);
					switch(fa.type())
					{
					case VARCHAR:						
					case HEXSTRING:
						body.addHeader(new CinHeader(headerid,(String) f.get(c)));
						break;
					case BIGINT:
					case DATETIME:
						body.addHeader(new CinHeader(headerid,f.getLong(c)));
						break;
					case INTEGER:
						body.addHeader(new CinHeader(headerid,f.getInt(c)));
						break;
					case TINYINT:
						body.addHeader(new CinHeader(headerid,f.getByte(c)));
						break;
					case BIN:
						body.addHeader(new CinHeader(headerid,(byte[])f.get(c)));
						break;
					// Column types not listed above are left out of the message.
					default:
						break;
					}
				}
			}
			response.addBody(body.toBytes());			
		}
		_transaction.SendResponse(response);
	}
	
}
