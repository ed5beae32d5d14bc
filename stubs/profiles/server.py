#!/usr/bin/env python3
"""Stand-in for the profile web service (http://profiles.example/kernel_manager/...).

Keeps users and profiles in memory while it runs and answers as the app's web code expects
(web/ExecuteRequest, web/Sync, Dialogs 12-14). The app's URLs stay as they are: the JVM's
http.proxyHost and http.proxyPort point them here. Listens on 127.0.0.1 at the port given as
the first argument (0, the default, picks a free one) and prints the port it took.
"""
import html
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

users = {}      # username -> {"id", "password", "email"}
profiles = []   # what profiles.php lists, every value a string


class Handler(BaseHTTPRequestHandler):

    def answer(self, body, status=200, kind='text/plain'):
        data = body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', kind + '; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.endswith('/core/profiles.php'):
            self.answer(json.dumps({'profiles': [{'profile': p} for p in profiles]}),
                        kind='application/json')
        elif url.path.endswith('/profile_info.php'):
            wanted = parse_qs(url.query).get('id', [''])[0]
            found = [p for p in profiles if p['id'] == wanted and p['deleted'] == '0']
            if not found:
                return self.answer('No such profile', 404)
            p = found[0]
            self.answer('<html><body><h1>%s</h1><p>%s, %s</p><pre>%s</pre></body></html>' % tuple(
                html.escape(p[k]) for k in ('title', 'device', 'data', 'content')), kind='text/html')
        else:
            self.answer('Not found', 404)

    def do_POST(self):
        try:
            request = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))))
        except ValueError:
            return self.answer('Error')
        self.answer(ACTIONS.get(urlsplit(self.path).path.rsplit('/', 1)[-1], lambda r: 'Error')(request))

    def log_message(self, format, *args):
        pass


def register(request):
    name, password, email = (request.get(k, '') for k in ('username', 'password', 'email'))
    if not name or not password or not email:
        return 'Error'
    if name in users:
        return 'Already inserted'
    users[name] = {'id': str(len(users) + 1), 'password': password, 'email': email}
    return 'Success ' + users[name]['id']


def login(request):
    user = users.get(request.get('username', ''))
    if user is None or user['password'] != request.get('password'):
        return 'Error'
    return 'Success ' + user['id']


def add(request):
    user = users.get(request.get('author', ''))
    if user is None or not request.get('title') or not request.get('content'):
        return 'Error'
    profiles.append({'id': str(len(profiles) + 1), 'title': request['title'], 'content': request['content'],
                     'author': user['id'], 'device': request.get('device', ''),
                     'data': time.strftime('%Y-%m-%d'), 'edit': '1', 'deleted': '0'})
    return 'Success ' + profiles[-1]['id']


def delete(request):
    for p in profiles:
        if p['id'] == str(request.get('id')):
            p['deleted'] = '1'
            p['edit'] = str(int(p['edit']) + 1)
            return 'Success ' + p['id']
    return 'Error'


ACTIONS = {'register.php': register, 'login.php': login, 'add.php': add, 'delete.php': delete}

if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
