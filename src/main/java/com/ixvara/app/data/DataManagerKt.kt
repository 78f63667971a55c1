package com.ixvara.app.data
